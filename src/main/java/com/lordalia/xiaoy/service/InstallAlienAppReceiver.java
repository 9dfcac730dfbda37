package com.lordalia.xiaoy.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lordalia.xiaoy.mgr.ActivityStack;
import com.lordalia.xiaoy.ui.UnInstallAppTipActivityDialog;

import java.io.File;

public class InstallAlienAppReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("UNINSTALL_APP")) {
            // Only show the tip while this app is in the foreground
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

            Intent tipIntent = new Intent(context.getApplicationContext(), UnInstallAppTipActivityDialog.class);
            tipIntent.putExtra("packageName", intent.getStringExtra("packageName"));
            tipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(tipIntent);
        } else if (intent.getAction().equals("INSTALL_APP")) {
            String apkPath = intent.getStringExtra("apkPath");
            if (!TextUtils.isEmpty(apkPath)) {
                try {
                    Activity topActivity = ActivityStack.getInstance().getTopActivity();
                    if (topActivity == null) {
                        return;
                    }

                    if (!topActivity.getPackageName().equals(context.getPackageName())) {
                        return;
                    }

                    Uri apkUri = Uri.fromFile(new File(apkPath));
                    Intent install = new Intent("android.intent.action.VIEW");
                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    topActivity.startActivity(install);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

    }
}
