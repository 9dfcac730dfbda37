/*
 * Posted by the scanner to the main handler after a scan: it clears the manager's scanning flag
 * and hides the progress bar of each registered activity that has one.
 */
package com.lordalia.xiaoy.mgr;

import android.view.View;

final class ScanEndTask implements Runnable {

    private ApkScanner scanThread;

    ScanEndTask(ApkScanner apkScanner) {
        scanThread = apkScanner;
    }

    @Override
    public final void run() {
        scanThread.manager.scanning = false;
        for (ActivityHolder activityHolder : scanThread.manager.apkList) {
            if (activityHolder.activity.progressBar != null) {
                activityHolder.activity.progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }
}
