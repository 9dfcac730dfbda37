/*
 * Receives package added and removed broadcasts for InstalledAppManager. On removal it starts the
 * next queued uninstall, or a cache cleanup of the pending paths when the queue is empty, then
 * drops the app from userApps and notifies listeners. On install of a non-system app it stores its
 * AppInfo2, notifies listeners and starts ApkDeleteTask to remove the downloaded installer. Every
 * broadcast ends by asking XYApp to reload installed apps.
 */
package com.lordalia.xiaoy.mgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.a;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.mgr.task.AppInfo2;

final class PackageChangeReceiver extends BroadcastReceiver {
    private InstalledAppManager manager;
    PackageChangeReceiver(InstalledAppManager installedAppManager)
    {
        this.manager = installedAppManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The data string reads "package:<name>"; for example "package:com.example.game" yields
        // "com.example.game". A string without that prefix throws ArrayIndexOutOfBoundsException.
        String packageName = intent.getDataString().split("package:")[1];
        if (action.equals("android.intent.action.PACKAGE_REMOVED")) {

            if (this.manager.pendingUninstalls.size() > 0) {
                // Only one queued uninstall starts per removal broadcast; the next removal starts
                // the next one.
                AppInfo2 pendingApp = this.manager.pendingUninstalls.remove(0);
                InstalledAppManager.uninstallApp(pendingApp.packageName);
            } else if (manager.pendingDeletePaths.size() != 0) {
                // Copied into a String[] because CacheCleanTask casts its params to String[].
                String[] path = new String[this.manager.pendingDeletePaths.size()];
                for (int i = 0; i < manager.pendingDeletePaths.size(); i++) {
                    path[i] = this.manager.pendingDeletePaths.get(i);
                }
                new CacheCleanTask(manager).execute(path);
            }
            if (manager.userApps != null) {
                // Only packages held in userApps trigger listener callbacks; system apps and
                // excluded packages raise none.
                AppInfo2 appInfo2 = manager.userApps.remove(packageName);
                if (appInfo2 != null) {
                    a.b();
                    for (ApkChangeListener listener : this.manager.listeners)
                        listener.onItemChanged(appInfo2, false);
                }
            }

        } else if (action.equals("android.intent.action.PACKAGE_ADDED")) {
            PackageManager packageManager = this.manager.context.getPackageManager();
            try {
                // A failed lookup is caught below and skips the add, but the calls after the try
                // still run.
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 4174);
                // Only user apps are added.
                if ((packageInfo != null) && (((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0))) {
                    AppInfo2 appInfo = manager.buildAppInfo(packageInfo, packageManager);
                    manager.userApps.put(appInfo.packageName, appInfo);
                    for (ApkChangeListener listener : manager.listeners){
                        listener.onItemChanged(appInfo, true);
                    }
                    a.b();
                    new ApkDeleteTask(manager).execute(new String[]{packageName});
                }
            } catch (Exception e) {

            }
            a.e(packageName+"_installed");
        }
        // Runs for every broadcast this receiver gets, after either branch.
        XYApp.getInstance().loadInstalledApps((Handler) null);
    }
}
