/*
 * Scans storage for APK files on a background thread, saves each hit as a row in the apk table,
 * then links the manager's known APKs to installed apps. ScanStartTask is posted to the main
 * handler before scanning and ScanEndTask after the links are set, so the scanning flag and
 * progress bars change on that handler's thread. Hits collect in a local list filled by
 * ApkManager.scanDirectory, and apkMap is read under its own lock. Listeners are notified only
 * when that list got at least one entry.
 */
package com.lordalia.xiaoy.mgr;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lordalia.xiaoy.StoragePaths;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.mgr.task.AppInfo2;
import com.lordalia.xiaoy.mgr.task.TaskInfo;
import com.lordalia.xiaoy.utils.DateFormatter;
import com.lordalia.xiaoy.utils.Logger2;
import com.lordalia.xiaoy.utils.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ApkScanner extends Thread {

    ApkManager manager;
    /**
     * When true, the root storage path is skipped and only the alternate storage path and extra
     * mount points are scanned.
     */
    private final boolean quick;

    ApkScanner(ApkManager apkManager, boolean fast) {
        super();
        this.manager = apkManager;
        this.quick = fast;
    }

    @Override
    public final void run() {

        // Priority 10 is Android's background level, so the scan yields to the UI thread.
        android.os.Process.setThreadPriority(10);

        List<TaskInfo> scannedList = new ArrayList<>();

        // begin scan
        XYApp.getInstance().mainHandler.post(new ScanStartTask(this));

        try {

            if (!quick)
                manager.scanDirectory(new File(StoragePaths.rootPath), scannedList);
            // Extra mount points are scanned only when an alternate storage path exists.
            if (!TextUtils.isEmpty(StorageManager.getAlternateStoragePath())) {
                manager.scanDirectory(new File(StorageManager.getAlternateStoragePath()), scannedList);
                List<String> externalStoragePaths = StorageManager.getMountPoints();
                // The first two mount points are skipped; with three paths, only index 2 is
                // scanned.
                if (externalStoragePaths.size() > 2) {
                    for (int i = 2; i < externalStoragePaths.size(); i++) {
                        String externalStoragePath = externalStoragePaths.get(i);
                        manager.scanDirectory(new File(externalStoragePath), scannedList);
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the scan early, but entries gathered so far are still saved below.
            Logger2.logDebug(manager.tag, e.getMessage(), e);
        }

        for (TaskInfo taskInfo : scannedList) {
            DatabaseManager databaseManager = DatabaseManager.getInstance();
            ContentValues values = new ContentValues();
            values.put("name", taskInfo.name);
            // A missing date is filled with the current time, so the row and the object share one
            // createDate.
            if (taskInfo.enName == null) {
                taskInfo.enName = DateFormatter.getInstance().formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            }
            values.put("createDate", taskInfo.enName);
            values.put("path", taskInfo.key);
            values.put("packagName", taskInfo.url);
            values.put("fileSize", taskInfo.resourceId);
            values.put("versionCode", Integer.valueOf(taskInfo.type));
            values.put("versionName", taskInfo.path);
            // The insert is skipped without error when no helper or writable database is
            // available.
            databaseManager.open();
            if (databaseManager.dbHelper != null) {
                SQLiteDatabase writableDatabase = databaseManager.dbHelper.getWritableDatabase();
                if (writableDatabase != null) {
                    writableDatabase.insert("apk", null, values);
                }
            }
        }

        synchronized (manager.apkMap) {
            for (TaskInfo taskInfos : manager.apkMap.values()) {
                InstalledAppManager appManager = InstalledAppManager.getInstance(manager.context);
                AppInfo2 info = null;
                String packageName = taskInfos.url;
                if (packageName != null) {
                    // User apps are checked before system apps; entries with no match keep their
                    // previous packageInfo.
                    info = appManager.userApps.get(packageName);
                    if (info == null)
                        info = appManager.systemApps.get(packageName);
                }
                if (info != null)
                    taskInfos.packageInfo = info;
            }
        }

        // end scan
        XYApp.getInstance().mainHandler.post(new ScanEndTask(this));

        if (scannedList.size() > 0) {
            ApkManager.notifyApkChanged();
        }
    }
}
