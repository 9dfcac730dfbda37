package com.lordalia.xiaoy.ui;

import android.widget.RelativeLayout;

import com.lordalia.xiaoy.XYApp;

import android.view.View;
import android.view.animation.Animation;

/**
 * The slide-in has no fill-after, so the button gets back its layout place, 286 above the bottom.
 */
final class PlayButtonSlideInListener implements Animation.AnimationListener {
    private final GameDetailActivity activity;

    PlayButtonSlideInListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.playButtonLayout.getLayoutParams();
        params.bottomMargin = XYApp.scaleHeight(286);
        activity.playButtonLayout.clearAnimation();
        activity.playButtonLayout.setLayoutParams(params);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
