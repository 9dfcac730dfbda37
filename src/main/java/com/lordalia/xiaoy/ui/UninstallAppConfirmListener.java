package com.lordalia.xiaoy.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lordalia.xiaoy.dialog.UpgradeDialog;

/**
 * "卸载": asks the system to uninstall the package the screen was opened for, then closes the
 * dialog.
 */
final class UninstallAppConfirmListener implements View.OnClickListener {
    private final UnInstallAppActivityDialog activity;
    private final UpgradeDialog dialog;

    UninstallAppConfirmListener(UnInstallAppActivityDialog activity, UpgradeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.pendingPackage)) {
            activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + activity.pendingPackage)));
        }
        dialog.dismiss();
    }
}
