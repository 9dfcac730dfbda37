package com.lordalia.xiaoy.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * The QR picture shown while the strip was away is hidden again once the display is back.
 */
final class DisplaySlideInListener implements Animation.AnimationListener {
    private final GameDetailActivity activity;

    DisplaySlideInListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.dimensionImage.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
