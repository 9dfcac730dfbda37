package com.lordalia.xiaoy.ui;

/**
 * Moves the time bar to the video's position once a second while a player exists; releasePlayer
 * removes it.
 */
final class ProgressRunnable implements Runnable {
    private final GameDetailActivity activity;

    ProgressRunnable(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.mediaPlayer == null) {
            return;
        }
        long duration = activity.mediaPlayer.getDuration();
        if (duration > 0) {
            activity.progressBar.setProgress((int) (activity.mediaPlayer.getCurrentPosition() * activity.progressBar.getMax() / duration));
        }
        activity.handler.postDelayed(this, 1000);
    }
}
