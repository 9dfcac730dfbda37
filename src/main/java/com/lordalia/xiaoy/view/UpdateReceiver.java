/*
 * Broadcast receiver tied to one ManageItemLayout. A new_version_tip_action broadcast shows the
 * layout's tip. A new_version_download_action broadcast rewrites its title with the download
 * progress and invalidates the parent so it is redrawn. Intents with no action, or with any other
 * action, are ignored.
 */
package com.lordalia.xiaoy.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

public final class UpdateReceiver extends BroadcastReceiver {
    private ManageItemLayout itemLayout;

    private UpdateReceiver(ManageItemLayout managerItemLayout) {
        itemLayout = managerItemLayout;
    }

    /**
     * The byte argument is ignored. It only makes this public constructor distinct from the
     * private one.
     */
    public UpdateReceiver(ManageItemLayout managerItemLayout, byte b) {
        this(managerItemLayout);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            if (intent.getAction().equals("new_version_tip_action")) {
                itemLayout.showTip();
            } else if (intent.getAction().equals("new_version_download_action")) {
                int progress = intent.getIntExtra("progress", 0);
                // A missing extra counts as 0. Below 100, the app name and the percentage go on two
                // lines, as "name", newline, "45%...". At 100, only the app name is shown.
                if (progress == 100) {
                    itemLayout.titleView.setText(itemLayout.appName);
                } else {
                    itemLayout.titleView.setText(new StringBuilder(String.valueOf(itemLayout.appName)).append(System.getProperty("line.separator")).append(progress).append("%...").toString());
                }
                // The layout has no parent while it is detached, so the redraw request is skipped
                // then.
                if (itemLayout.getParent() != null) {
                    ((View) itemLayout.getParent()).invalidate();
                }
            }
        }
    }
}
