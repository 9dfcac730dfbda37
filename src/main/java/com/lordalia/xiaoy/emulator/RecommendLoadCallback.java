/*
 * Fills the recommendation cards once the resource loads. The result is cast to RecommendGameRes
 * and stored on the fragment. Each item's sortOrder, 1 through 7, then selects the matching poster
 * ImageView and card view; the poster is passed on with the item's package name, and the card is
 * tagged with the item. Any exception is caught and printed, so cards already filled stay as they
 * are.
 */
package com.lordalia.xiaoy.emulator;

import android.view.View;
import android.widget.ImageView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.data.model.ResourceModel;
import com.lordalia.xiaoy.res.BaseResource;
import com.lordalia.xiaoy.res.RecommendGameRes;
import com.lordalia.xiaoy.ui.grid.RecommendCardsView;
import com.lordalia.xiaoy.utils.ToastHelper;

final class RecommendLoadCallback implements DataChangeListener {
    private RecommendFragment fragment;

    private final ResourceModel request;

    RecommendLoadCallback(RecommendFragment paramRecommendFragment, ResourceModel paramResourceModel) {
        this.fragment = paramRecommendFragment;
        this.request = paramResourceModel;
    }

    @Override
    public final void onDataChanged() {
        BaseResource localBaseResource = this.request.resource;

        // The toast does not return. The try block below still runs, and its exceptions end in the
        // catch.
        if (localBaseResource == null) {
            ToastHelper.getInstance(this.fragment.getActivity()).showToast(R.string.load_failed, 0);
        }
        try {
            // A resource of another type fails this cast and ends the callback in the catch block.
            this.fragment.recommendRes = ((RecommendGameRes) localBaseResource);
            for (int i = 0; i < this.fragment.recommendRes.items.length; i++) {
                RecommendGameRes.RecommendGameItemRes localRecommendGameItemRes = this.fragment.recommendRes.items[i];
                RecommendCardsView localRecommendCardsView1 = this.fragment.recommendView;
                ImageView localImageView;
                // Example: sortOrder 3 selects poster3; values outside 1–7 give null.
                switch (localRecommendGameItemRes.sortOrder) {
                    case 1:
                        localImageView = localRecommendCardsView1.poster1;
                        break;
                    case 2:
                        localImageView = localRecommendCardsView1.poster2;
                        break;
                    case 3:
                        localImageView = localRecommendCardsView1.poster3;
                        break;
                    case 4:
                        localImageView = localRecommendCardsView1.poster4;
                        break;
                    case 5:
                        localImageView = localRecommendCardsView1.poster5;
                        break;
                    case 6:
                        localImageView = localRecommendCardsView1.poster6;
                        break;
                    case 7:
                        localImageView = localRecommendCardsView1.poster7;
                        break;
                    default:
                        localImageView = null;
                        break;
                }

                // Called for every item, including items whose sortOrder selected no poster.
                android.support.v4.app.l.a(localImageView, localRecommendGameItemRes.packageName, null);

                RecommendCardsView localRecommendCardsView2 = this.fragment.recommendView;
                View localView;
                // Same sortOrder mapping as above, here applied to the card container.
                switch (localRecommendGameItemRes.sortOrder) {
                    case 1:
                        localView = localRecommendCardsView2.card1;
                        break;
                    case 2:
                        localView = localRecommendCardsView2.card2;
                        break;
                    case 3:
                        localView = localRecommendCardsView2.card3;
                        break;
                    case 4:
                        localView = localRecommendCardsView2.card4;
                        break;
                    case 5:
                        localView = localRecommendCardsView2.card5;
                        break;
                    case 6:
                        localView = localRecommendCardsView2.card6;
                        break;
                    case 7:
                        localView = localRecommendCardsView2.card7;
                        break;
                    default:
                        localView = null;
                        break;
                }
                // Items with an out-of-range sortOrder leave no tag. When two items share a
                // sortOrder, the later item's tag stays on the card.
                if (localView != null) {
                    localView.setTag(localRecommendGameItemRes);
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
