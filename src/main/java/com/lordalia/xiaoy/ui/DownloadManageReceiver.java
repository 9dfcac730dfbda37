/*
 * Applies broadcasts to one ManageDownloadActivity. Storage mount and removal update its storage
 * info, and the download fragment's normal and no-content actions set the matching background and
 * status text visibility. Each matched action returns right away, and other actions do nothing.
 */
package com.lordalia.xiaoy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.a;
import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;

final class DownloadManageReceiver extends BroadcastReceiver
{
    private ManageDownloadActivity activity;

    DownloadManageReceiver(ManageDownloadActivity manageDownloadActivity)
    {
        this.activity = manageDownloadActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // getAction is used without a null check, so an action-less intent throws here.
        if (intent.getAction().equals("ACTION_DEVICE_MOUNTED"))
        {
            this.activity.updateStorageInfo(false, null);
            return;
        }
        if (intent.getAction().equals("ACTION_DEVICE_REMOVE"))
        {
            // Removal passes BROADCAST_PARAMT_1 along, which is null when absent, while mount
            // passes null.
            String extra = intent.getStringExtra("BROADCAST_PARAMT_1");
            this.activity.updateStorageInfo(false, extra);
            return;
        }
        if (intent.getAction().equals("download_fragment_normal_action"))
        {
            // Both image branches hand a.a the drawable and the 1920 by 1080 design size scaled
            // through XYApp.
            this.activity.backgroundView.setImageBitmap(a.a(this.activity.getResources(), R.drawable.activity_bg, XYApp.scaleWidth(1920), XYApp.scaleHeight(1080)));
            this.activity.statusText.setVisibility(View.VISIBLE);
            return;
        }
        if (intent.getAction().equals("download_fragment_no_content_action"))
        {
            this.activity.backgroundView.setImageBitmap(a.a(this.activity.getResources(), R.drawable.manage_download_no_content, XYApp.scaleWidth(1920), XYApp.scaleHeight(1080)));
            this.activity.statusText.setVisibility(View.INVISIBLE);
            return;
        }
    }
}
