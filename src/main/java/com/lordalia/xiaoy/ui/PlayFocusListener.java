package com.lordalia.xiaoy.ui;

import android.view.View;

import com.lordalia.xiaoy.R;

/**
 * Shows the play button's focused or normal image, as pause while the video plays, else as resume.
 */
final class PlayFocusListener implements View.OnFocusChangeListener {
    private final GameDetailActivity activity;

    PlayFocusListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        boolean playing = activity.mediaPlayer != null && activity.mediaPlayer.isPlaying();
        if (hasFocus) {
            activity.playButton.setBackgroundResource(playing ? R.drawable.bg_play_pause_focus : R.drawable.bg_play_resume_focus);
        } else {
            activity.playButton.setBackgroundResource(playing ? R.drawable.bg_play_pause_normal : R.drawable.bg_play_resume_normal);
        }
        activity.rootLayout.invalidate();
    }
}
