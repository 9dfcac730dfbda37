package com.lordalia.xiaoy.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lordalia.lib.installer.InstallManager;
import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.TaskManager;
import com.lordalia.xiaoy.mgr.download.DownloadQueue;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.service.XYService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * What the host does for the download jobs: it runs the service the application starts, and the
 * device has free space. Each test is a new start of the app: the process-wide managers, which
 * outlive the test's application here, are made anew.
 */
final class Host {

    private Host() {
    }

    static void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(AppConstants.basePath, 100000, 50000, 50000);
        Object engine = ReflectionHelpers.getStaticField(TaskManager.class, "instance");
        if (engine != null) {
            android.content.Context old = ReflectionHelpers.getField(engine, "context");
            old.getApplicationContext().getContentResolver().unregisterContentObserver(
                    ReflectionHelpers.getField(engine, "contentObserver"));
        }
        for (Class<?> type : new Class<?>[]{TaskManager.class, DownloadManager.class, DatabaseUtil.class,
                com.lordalia.xiaoy.mgr.DownloadManager.class, DatabaseManager.class, InstallManager.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(ApkManager.class, "apkManager", ReflectionHelpers.callConstructor(ApkManager.class));
        DownloadQueue queue = DownloadQueue.getInstance();
        synchronized (queue) {
            ((Map<?, ?>) ReflectionHelpers.getField(queue, "activeTasks")).clear();
            ((Map<?, ?>) ReflectionHelpers.getField(queue, "pendingByPriority")).clear();
        }
        Robolectric.buildService(XYService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }
}
