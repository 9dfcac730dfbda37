/*
 * Keeps scanned APK entries in step with install and removal events: the first apkMap entry whose
 * package name matches gets the app info on install or loses it on removal, and listeners are then
 * notified.
 */
package com.lordalia.xiaoy.mgr;

import com.lordalia.xiaoy.mgr.task.AppInfo2;
import com.lordalia.xiaoy.mgr.task.TaskInfo;

final class ApkStatusListener implements ApkChangeListener {

    private ApkManager manager;

    ApkStatusListener(ApkManager apkManager) {
        manager = apkManager;
    }

    @Override
    public final void onItemChanged(AppInfo2 pkgInfo, boolean install) {
        for (TaskInfo taskInfo : manager.apkMap.values()) {
            if (pkgInfo.packageName.equals(taskInfo.url)) {
                taskInfo.packageInfo = install ? pkgInfo : null;
                ApkManager.notifyApkChanged();
                break;
            }
        }
    }
}
