package com.lordalia.xiaoy.ui;

import android.text.TextUtils;
import android.view.View;

import com.lordalia.xiaoy.R;

/**
 * Starts the game's video the first time, then pauses and resumes it. A game without a video
 * does nothing.
 */
final class PlayClickListener implements View.OnClickListener {
    private final GameDetailActivity activity;

    PlayClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.gameDetail == null || TextUtils.isEmpty(activity.gameDetail.getVideoUrl())) {
            return;
        }
        if (activity.mediaPlayer == null) {
            activity.startPlayback(activity.surfaceHolder);
        } else if (activity.isPrepared && activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
            activity.playButton.setBackgroundResource(R.drawable.bg_play_resume_focus);
        } else if (activity.isPrepared) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.fullDisplayImage.setVisibility(View.GONE);
            activity.mediaPlayer.start();
            activity.isVideoStarted = true;
            activity.playButton.setBackgroundResource(R.drawable.bg_play_pause_focus);
        }
    }
}
