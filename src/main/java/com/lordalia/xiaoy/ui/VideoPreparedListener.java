package com.lordalia.xiaoy.ui;

import io.vov.vitamio.MediaPlayer;

/**
 * Marks the player prepared and lets the activity start it.
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final GameDetailActivity activity;

    VideoPreparedListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        activity.isPrepared = true;
        activity.onVideoPrepared();
        activity.isVideoStarted = mp.isPlaying();
    }
}
