/*
 * Lowers the running thread to background priority, then, in that order, loads installed apps,
 * initialises storage and starts the download manager, all through the managers held by the
 * XYService passed in.
 */
package com.lordalia.xiaoy.service;

import android.os.Process;

final class ServiceStartRunnable implements Runnable {
    private XYService service;

    ServiceStartRunnable(XYService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        service.settingsManager.loadInstalledApps();
        service.storageManager.initialize();
        service.downloadManager.init();
    }
}
