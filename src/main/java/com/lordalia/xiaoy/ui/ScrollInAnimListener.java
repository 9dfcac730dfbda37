package com.lordalia.xiaoy.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the strip is back, focus returns to the view below the play button.
 */
final class ScrollInAnimListener implements Animation.AnimationListener {
    private final GameDetailActivity activity;

    ScrollInAnimListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View playDownFocusView = activity.detailView.getPlayDownFocusView();
        if (activity.detailView.findFocus() == null && !activity.playButtonLayout.isFocused()) {
            playDownFocusView.requestFocus();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
