/*
 * Focus listener for the info section. On any focus change, it scrolls the parent
 * HorizontalScrollView to an x offset equal to the layout's width. In GameDetailActivity, it then
 * hides the large image and shows the description text if that text is not already visible.
 */
package com.lordalia.xiaoy.view;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.lordalia.xiaoy.ui.GameDetailActivity;

final class InfoFocusListener implements View.OnFocusChangeListener {
    private GameDetailLayout detailView;

    InfoFocusListener(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ((HorizontalScrollView) detailView.getParent()).smoothScrollTo(detailView.getWidth(), 0);
        GameDetailActivity gameDetailActivity = (GameDetailActivity) GameDetailLayout.getAppContext(detailView);
        if (gameDetailActivity.descText.getVisibility() != View.VISIBLE) {
            gameDetailActivity.displayImage.setVisibility(View.GONE);
            gameDetailActivity.descText.setVisibility(View.VISIBLE);
        }
    }
}
