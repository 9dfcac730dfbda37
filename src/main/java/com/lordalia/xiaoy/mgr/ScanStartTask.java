/*
 * Posted by the scanner to the main handler before a scan: it sets the manager's scanning flag and
 * shows the progress bar of each registered activity that has one.
 */
package com.lordalia.xiaoy.mgr;

import android.view.View;

final class ScanStartTask implements Runnable {

    private ApkScanner scanThread;

    ScanStartTask(ApkScanner apkScanner) {
        scanThread = apkScanner;
    }

    @Override
    public final void run() {
        scanThread.manager.scanning = true;
        for (ActivityHolder activityHolder : scanThread.manager.apkList) {
            if (activityHolder.activity.progressBar != null) {
                activityHolder.activity.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
