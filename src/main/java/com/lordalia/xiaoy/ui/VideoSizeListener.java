package com.lordalia.xiaoy.ui;

import io.vov.vitamio.MediaPlayer;

/**
 * Keeps the video's size; onVideoPrepared sizes the surface buffer from it.
 */
final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    private final GameDetailActivity activity;

    VideoSizeListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        activity.videoWidth = width;
        activity.videoHeight = height;
    }
}
