package com.lordalia.xiaoy.ui;

import android.view.View;

/**
 * Remembers the view below the play button that took focus; BACK on the play button returns there.
 */
final class DownFocusListener implements View.OnFocusChangeListener {
    private final GameDetailActivity activity;

    DownFocusListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.nextFocusView = v;
        }
    }
}
