/*
 * Focus listener that, on gaining focus, shows the first entry of GameDetailActivity.imageUrls as
 * a large GameDetailImage when that list is not empty. On every focus change, gained or lost, it
 * scrolls the parent HorizontalScrollView to an x offset equal to the layout's width. It then
 * reports the change to the layout, as ImageFocusListener does.
 */
package com.lordalia.xiaoy.view;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.lordalia.xiaoy.res.noproguard.GameDetailImage;
import com.lordalia.xiaoy.ui.GameDetailActivity;

/**
 * Relative views focus listener.
 */
final class TabFocusListener implements View.OnFocusChangeListener {
    private GameDetailLayout detailView;

    TabFocusListener(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The layout's context must be a GameDetailActivity, or this cast throws.
            GameDetailActivity activity = (GameDetailActivity) GameDetailLayout.getAppContext(detailView);

            // The first recommended device picture is shown large, as a thumbnail shows its screenshot.
            if (!activity.imageUrls.isEmpty()) {
                GameDetailImage deviceCover = new GameDetailImage();
                deviceCover.setPath(activity.imageUrls.get(0));
                activity.showDetailImage(deviceCover);
            }
        }
        ((HorizontalScrollView) detailView.getParent()).smoothScrollTo(detailView.getWidth(), 0);
        GameDetailLayout.onChildFocusChanged(detailView, view, hasFocus);
    }
}
