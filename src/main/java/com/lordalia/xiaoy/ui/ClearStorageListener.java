package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordalia.xiaoy.dialog.UpgradeDialog;
import com.lordalia.xiaoy.ui.activity.AppUninstallActivity;

/**
 * "去清理": opens the installed-apps screen, where apps can be uninstalled to free space, and
 * closes the dialog.
 */
final class ClearStorageListener implements View.OnClickListener {
    private final Activity activity;
    private final UpgradeDialog dialog;

    ClearStorageListener(Activity activity, UpgradeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AppUninstallActivity.class));
        dialog.dismiss();
    }
}
