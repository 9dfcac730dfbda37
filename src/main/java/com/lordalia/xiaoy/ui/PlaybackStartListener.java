package com.lordalia.xiaoy.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Removes the ad overlay once it has faded out; when the video did not start by itself, the full
 * display picture stays in its place.
 */
final class PlaybackStartListener implements Animation.AnimationListener {
    private final GameDetailActivity activity;
    private final boolean autoPlay;

    PlaybackStartListener(GameDetailActivity activity, boolean autoPlay) {
        this.activity = activity;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.fullAdImage.clearAnimation();
        activity.fullAdImage.setVisibility(View.GONE);
        if (!autoPlay) {
            activity.fullDisplayImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
