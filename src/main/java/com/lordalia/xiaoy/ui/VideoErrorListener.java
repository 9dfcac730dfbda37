package com.lordalia.xiaoy.ui;

import io.vov.vitamio.MediaPlayer;

/**
 * A player error releases the player and resets the play views, so the play button starts afresh.
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private final GameDetailActivity activity;

    VideoErrorListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        activity.releasePlayer();
        activity.resetPlayerViews();
        return true;
    }
}
