package com.lordalia.xiaoy.ui;

import io.vov.vitamio.MediaPlayer;

/**
 * Shows the buffered share of the video as the time bar's secondary progress.
 */
final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    private final GameDetailActivity activity;

    VideoBufferingListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        activity.progressBar.setSecondaryProgress(percent * activity.progressBar.getMax() / 100);
    }
}
