package com.lordalia.xiaoy.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordalia.xiaoy.mgr.ActivityStack;
import com.lordalia.xiaoy.ui.SDCardNotEnoughActivityDialog;

public class SDCardNoEnoughReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("SDCARD_NOT_ENOUGH")) {
            // Only show the dialog while this app is in the foreground
            try {
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (topActivity == null) {
                    return;
                }

                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Intent dialogIntent = new Intent(context.getApplicationContext(), SDCardNotEnoughActivityDialog.class);
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialogIntent);
        }

    }
}
