package com.lordalia.xiaoy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ApkChangeReceiver extends BroadcastReceiver
{
    private ManageApkActivity activity;

    ApkChangeReceiver(ManageApkActivity manageApkActivity)
    {
        this.activity = manageApkActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // The intent must carry an action. Only ACTION_APK_CHANGED recounts the pages, and other
        // actions are ignored.
        if (intent.getAction().equals("ACTION_APK_CHANGED")) {
            this.activity.updatePageCount();
        }
    }
}
