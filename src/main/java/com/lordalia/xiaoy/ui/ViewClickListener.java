package com.lordalia.xiaoy.ui;

import android.view.View;

/**
 * A click on the display area hands focus to the play button.
 */
final class ViewClickListener implements View.OnClickListener {
    private final GameDetailActivity activity;

    ViewClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.playButtonLayout.requestFocus();
    }
}
