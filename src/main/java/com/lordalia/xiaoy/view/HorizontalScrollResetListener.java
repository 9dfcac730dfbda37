/*
 * Focus listener that, on any focus change, gained or lost, scrolls the layout's parent back to
 * its left edge; that parent must be a HorizontalScrollView.
 */
package com.lordalia.xiaoy.view;

import android.view.View;
import android.widget.HorizontalScrollView;

final class HorizontalScrollResetListener implements View.OnFocusChangeListener {
    private GameDetailLayout detailView;

    HorizontalScrollResetListener(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ((HorizontalScrollView) detailView.getParent()).smoothScrollTo(0, 0);
    }
}
