/*
 * Broadcast receiver bound to one ManageAppActivity. An ACTION_APP_CHANGED broadcast makes it
 * refresh that activity's pages, and the Context argument is not used.
 */
package com.lordalia.xiaoy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppChangeReceiver extends BroadcastReceiver
{
    private ManageAppActivity activity;

    AppChangeReceiver(ManageAppActivity manageAppActivity)
    {
        this.activity = manageAppActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // The intent must carry an action. Only ACTION_APP_CHANGED refreshes the pages.
        if (intent.getAction().equals("ACTION_APP_CHANGED")) {
            this.activity.refreshPages();
        }
    }
}
