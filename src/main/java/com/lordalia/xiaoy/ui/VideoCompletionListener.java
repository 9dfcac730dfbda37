package com.lordalia.xiaoy.ui;

import io.vov.vitamio.MediaPlayer;

/**
 * At the video's end the player is released and the play views reset.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final GameDetailActivity activity;

    VideoCompletionListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.releasePlayer();
        activity.resetPlayerViews();
    }
}
