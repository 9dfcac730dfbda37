/*
 * Dismiss listener for a dialog: any dismissal, whatever its cause, ends edit mode on the linked
 * ManageAppActivity.
 */
package com.lordalia.xiaoy.ui;

import android.content.DialogInterface;

final class AppDismissListener implements DialogInterface.OnDismissListener
{
    private ManageAppActivity activity;

    AppDismissListener(ManageAppActivity manageAppActivity)
    {
        this.activity = manageAppActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        this.activity.exitEditMode();
    }
}
