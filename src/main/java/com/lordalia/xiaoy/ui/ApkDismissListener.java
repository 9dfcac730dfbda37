/*
 * Dismiss listener for a dialog: any dismissal, however it happens, takes the linked
 * ManageApkActivity out of multi-select mode.
 */
package com.lordalia.xiaoy.ui;

import android.content.DialogInterface;

final class ApkDismissListener implements DialogInterface.OnDismissListener
{
    private ManageApkActivity activity;

    ApkDismissListener(ManageApkActivity manageApkActivity)
    {
        this.activity = manageApkActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        this.activity.exitMultiSelect();
    }
}
