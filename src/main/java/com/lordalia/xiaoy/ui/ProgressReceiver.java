package com.lordalia.xiaoy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows or hides the screen's loading overlay on the local "show_progressbar" / "hide_progressbar"
 * broadcasts.
 */
final class ProgressReceiver extends BroadcastReceiver {
    private final BaseActivity activity;

    ProgressReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("show_progressbar".equals(intent.getAction())) {
            activity.attachLoadingView(activity);
        } else if ("hide_progressbar".equals(intent.getAction())) {
            activity.hideLoading();
        }
    }
}
