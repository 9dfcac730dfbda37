/*
 * Scans the installed packages on a worker thread and refills the application's installedApps list
 * with those not flagged as system apps. The list is cleared in onPreExecute, on the thread that
 * calls execute, and filled in onPostExecute, so it is empty while the scan runs. An optional
 * Handler passed as the first execute argument gets message 0 when the scan starts and message 1
 * once the list has been filled.
 */
package com.lordalia.xiaoy;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Handler;

import com.lordalia.xiaoy.mgr.AppInfo;

import java.util.ArrayList;
import java.util.List;

final class InstalledAppsLoader extends AsyncTask {

    private final XYApp app;
    private Handler handler;

    InstalledAppsLoader(final XYApp app) {
        this.app = app;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        
        this.app.installedApps.clear();
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        Handler[] handlers = (Handler[]) params;
        // With a null entry, as loadInstalledApps(null) passes, the field stays null and no
        // messages are sent at all.
        if (handlers != null && handlers[0] != null && (handlers[0] instanceof Handler)) {
            this.handler = handlers[0];
        }

        if (this.handler != null) {
            // Sent from the worker thread; the handler processes it on its own thread.
            this.handler.sendEmptyMessage(0);
        }
        
        List<PackageInfo> packages = this.app.getPackageManager().getInstalledPackages(0);
        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (int i = 0; i < packages.size(); i++) {
             PackageInfo packageInfo = packages.get(i);
             AppInfo tmpInfo =new AppInfo();
             String lbl = packageInfo.applicationInfo.loadLabel(this.app.getPackageManager()).toString();
             tmpInfo.appName = lbl;
             tmpInfo.packageName = packageInfo.packageName;
             tmpInfo.versionName = packageInfo.versionName;
             tmpInfo.versionCode = packageInfo.versionCode;

             //只显示非系统应用
             if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ){
                 apps.add(tmpInfo);
            }
       }
        return apps;
    }


    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(final Object result) {
        List<AppInfo> apps = (List<AppInfo>) result;
        this.app.installedApps.addAll(apps);
        if (this.handler != null)
        this.handler.sendEmptyMessage(1);
    }
}
