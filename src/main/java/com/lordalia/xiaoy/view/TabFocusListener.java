package com.lordalia.xiaoy.view;

import android.view.View;
import android.widget.HorizontalScrollView;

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
    public final void onFocusChange(View view, boolean b) {
        if (b) {
            GameDetailActivity activity = (GameDetailActivity) GameDetailLayout.getAppContext(detailView);

            if (activity.imagePager.getVisibility() != View.VISIBLE) {
                activity.coverImage.setVisibility(View.GONE);
                activity.imagePager.setVisibility(View.VISIBLE);
                activity.descText.setVisibility(View.GONE);
            }
        }
        ((HorizontalScrollView) detailView.getParent()).smoothScrollTo(detailView.getWidth(), 0);
        GameDetailLayout.onChildFocusChanged(detailView, view, b);
    }
}
