package com.lordalia.xiaoy.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the full display picture once it has faded out, uncovering the video.
 */
final class FullDisplayAnimListener implements Animation.AnimationListener {
    private final GameDetailActivity activity;

    FullDisplayAnimListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.fullDisplayImage.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
