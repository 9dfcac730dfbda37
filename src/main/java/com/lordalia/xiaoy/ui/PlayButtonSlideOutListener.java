package com.lordalia.xiaoy.ui;

import android.widget.RelativeLayout;

import com.lordalia.xiaoy.XYApp;

import android.view.View;
import android.view.animation.Animation;

/**
 * The slide-out has no fill-after, so the button is moved down in its layout by the 289 it travelled.
 */
final class PlayButtonSlideOutListener implements Animation.AnimationListener {
    private final GameDetailActivity activity;

    PlayButtonSlideOutListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.playButtonLayout.getLayoutParams();
        params.bottomMargin = XYApp.scaleHeight(286) - XYApp.scaleHeight(289);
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
