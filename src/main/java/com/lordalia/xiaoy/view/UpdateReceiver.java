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
     * The byte argument is ignored.
     */
    public UpdateReceiver(ManageItemLayout managerItemLayout, byte b) {
        this(managerItemLayout);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intents with no action, or an unknown action, change nothing.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            if (intent.getAction().equals("new_version_tip_action")) {
                itemLayout.showTip();
            } else if (intent.getAction().equals("new_version_download_action")) {
                int progress = intent.getIntExtra("progress", 0);
                // A missing extra counts as 0. Below 100, the tag and the percentage go on two
                // lines, as "tag", newline, "45%...". At 100, only the tag is shown.
                if (progress == 100) {
                    itemLayout.nameText.setText(itemLayout.tag);
                } else {
                    itemLayout.nameText.setText(new StringBuilder(String.valueOf(itemLayout.tag)).append(System.getProperty("line.separator")).append(progress).append("%...").toString());
                }
                // Redraws the parent so the new text appears.
                if (itemLayout.getParent() != null) {
                    ((View) itemLayout.getParent()).invalidate();
                }
            }
        }
    }
}
