/*
 * Shows the recommended-games card grid. onCreateView builds a RecommendCardsView sized by the
 * host MainActivity's recommend tab id, then starts loading the recommendation resource.
 * RecommendLoadCallback writes the result into recommendRes and the view's cards, and
 * RecommendErrorListener reports failures. onDestroy clears a Fragment field by reflection.
 */
package com.lordalia.xiaoy.emulator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lordalia.xiaoy.data.model.ResourceModel;
import com.lordalia.xiaoy.res.RecommendGameRes;
import com.lordalia.xiaoy.ui.MainActivity;
import com.lordalia.xiaoy.ui.grid.RecommendCardsView;

import java.lang.reflect.Field;

public final class RecommendFragment extends LazyFragment {
    RecommendGameRes recommendRes;

    RecommendCardsView recommendView;

    private MainActivity mainActivity;

    private int columnCount = 0;

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // The cast requires the host to be a MainActivity; any other activity throws
        // ClassCastException.
        this.mainActivity = ((MainActivity) getActivity());
        // The recommend tab's id is used as the column count passed to RecommendCardsView.
        this.columnCount = this.mainActivity.recommendTab.getId();

        this.recommendView = new RecommendCardsView(getActivity(), this.columnCount);
        this.recommendView.setClipChildren(false);
        this.recommendView.setClipToPadding(false);

        ResourceModel localResourceModel = new ResourceModel("http://game-service.example:8888/wellalix/recommendAction_getRecommend");

        // recommendView is assigned before the load starts, so the callback can reach the cards
        // through the fragment.
        localResourceModel.addCallback(new RecommendLoadCallback(this, localResourceModel));

        localResourceModel.addErrorListener(new RecommendErrorListener(this));
        localResourceModel.load();

        return this.recommendView;
    }

    @Override
    public final void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        ((FrameLayout) getView()).setClipChildren(false);
        ((FrameLayout) getView()).setClipToPadding(false);
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Resets Fragment's internal field "u" via reflection.
        try {
            // A missing field or blocked access is rethrown as a RuntimeException.
            Field localField = Fragment.class.getDeclaredField("u");
            localField.setAccessible(true);
            localField.set(this, null);
            return;
        } catch (NoSuchFieldException localNoSuchFieldException) {
            throw new RuntimeException(localNoSuchFieldException);
        } catch (IllegalAccessException localIllegalAccessException) {
            throw new RuntimeException(localIllegalAccessException);
        }
    }
}
