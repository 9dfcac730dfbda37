package com.lordalia.xiaoy.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lordalia.xiaoy.dialog.UpgradeDialog;

/**
 * "确定": the installed copy is signed differently, so the system uninstaller is opened for it; the
 * game can then be installed again.
 */
final class ReinstallConfirmListener implements View.OnClickListener {
    private final UnInstallAppTipActivityDialog activity;
    private final UpgradeDialog dialog;
    private final Context context;

    ReinstallConfirmListener(UnInstallAppTipActivityDialog activity, UpgradeDialog dialog, Context context) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.pendingPackage)) {
            Intent uninstall = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + activity.pendingPackage));
            uninstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(uninstall);
        }
        dialog.dismiss();
    }
}
