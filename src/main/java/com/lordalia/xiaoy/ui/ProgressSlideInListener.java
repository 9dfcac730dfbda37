package com.lordalia.xiaoy.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Back over the strip, the time bar stays shown only while the video plays.
 */
final class ProgressSlideInListener implements Animation.AnimationListener {
    private final GameDetailActivity activity;

    ProgressSlideInListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (activity.mediaPlayer == null || !activity.mediaPlayer.isPlaying()) {
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
