/*
 * Mirrors the rows of the downloads content provider into an in-memory map of DownloadTask objects
 * keyed by row id, and acts on what it finds. A content observer calls startUpdateThread on each
 * change. The update thread, run through the download executor, makes passes while requests keep
 * coming: each pass reads every row, refreshes known tasks or creates and starts new ones, and
 * drops tasks whose rows are gone. It then records status-81 tasks in the downloaded table and
 * removes rows and files of tasks with control 63. Listeners hear of inserts, removals and
 * updates, and a package-change listener deletes status-81 rows for the changed package.
 */
package com.lordalia.xiaoy.mgr;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.mgr.domain.AppSummary;
import com.lordalia.xiaoy.mgr.domain.DownloadTask;
import com.lordalia.xiaoy.mgr.download.DefaultDownloadExecutor;
import com.lordalia.xiaoy.mgr.download.DownloadExecutor;
import com.lordalia.xiaoy.mgr.download.DownloadHelper;
import com.lordalia.xiaoy.mgr.listener.DownloadListener;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.provider.DownloadUris;
import com.lordalia.xiaoy.moduler.receiver.XYBroadcastReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaskManager {

    /**
     * Set on the first getInstance call without locking; the Context from that call is the one
     * used from then on.
     */
    private static TaskManager instance;

    private Context context;
    private DownloadHelper downloadHelper;
    private DownloadExecutor downloader;
    /**
     * Keyed by the provider's _ID; the update thread reads and changes it only inside
     * synchronized(downloads).
     */
    private Map<Long, DownloadTask> downloads = new HashMap<Long, DownloadTask>();
    private DownloadContentObserver contentObserver;
    private Thread updateThread;
    private List<DownloadListener> listeners = new ArrayList<DownloadListener>();

    /**
     * Set by every startUpdateThread call and cleared by the update thread at the start of each
     * pass, both under the TaskManager lock.
     */
    private boolean updateRequested = false;
    /**
     * Set when an update thread exits with no request left; once true, init2 no longer starts a
     * thread.
     */
    private boolean pendingUpdate = false;

    public static TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager(context);
        }
        return instance;
    }

    private TaskManager(Context context) {
        this.context = context;
        contentObserver = new DownloadContentObserver();
        // With descendants set to true, a change to any URI under allDownloadsUri reaches
        // onChange, not only the exact URI.
        this.context.getApplicationContext().getContentResolver()
                .registerContentObserver(DownloadUris.allDownloadsUri(), true, contentObserver);
        if (downloader == null) {
            downloader = new DefaultDownloadExecutor(this.context);
        }
        if (downloadHelper == null) {
            downloadHelper = new DownloadHelper(downloader, this.context);
        }
        // Version A's finishing step, made on this (main) thread for its handler.
        DownloadManager.getInstance(this.context);
    }

    /**
     * A negative delay returns without an alarm. Otherwise an RTC_WAKEUP alarm fires delay ms from
     * now and sends com.xy.wakeup_download to XYBroadcastReceiver. Because every call builds an
     * identical intent with request code 0, AlarmManager.set replaces the earlier alarm rather
     * than adding one. For example, 5000 then 2000 leaves a single alarm 2000 ms after the second
     * call.
     */
    public void scheduleWakeup(long delay) {
        DebugLog.download("wakeupDownload" + delay);
        if (delay < 0) {
            DebugLog.debug("wakeupDownload--return");
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent();
        i.setClass(context, XYBroadcastReceiver.class);
        i.setAction("com.xy.wakeup_download");
        PendingIntent contentUri = PendingIntent.getBroadcast(context, 0, i, 0);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, contentUri);
    }

    /**
     * Registers the package listener first, then starts a pass unless an earlier update thread has
     * already run out of requests and exited.
     */
    public synchronized void init2() {
        DebugLog.info("TaskMgr init();");

        // 监听已安装的应用更改
        AppManager.getInstance().addListener(appChangeListener);
        if (!pendingUpdate) {
            startUpdateThread(false);
        }
    }

    /**
     * Only one update thread runs at a time. If one already exists, the raised flag makes it do
     * another pass at its next check, so a burst of changes is folded into later passes of the
     * same thread.
     */
    public void startUpdateThread(boolean pendingUpdate) {
        synchronized (this) {
            updateRequested = true;
            if (updateThread == null) {
                updateThread = new UpdateThread();
                downloader.execute(updateThread);
            } else {
                DebugLog.download("mUpdateThread not null !");
            }
        }
    }

    private ApkChangeListener appChangeListener = new ApkChangeListener() {
        @Override
        public void onPackageChanged(AppSummary app, boolean add) {
            DebugLog.debug("TaskMgr.AppChangedListenerChanged app=" + app);

            // Only rows with STATUS 81 are read, and only their PACKAGE_NAME column.
            Cursor cursor = context.getContentResolver().query(
                    DownloadUris.allDownloadsUri(), new String[]{"PACKAGE_NAME"},
                    "STATUS=?", new String[]{String.valueOf(81)}, null);
            if (cursor == null) {
                return;
            }
            try {
                int packageIndex;
                String dbPackageName;
                // On an empty cursor moveToFirst leaves isAfterLast true, so the loop body never
                // runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    packageIndex = cursor.getColumnIndex("PACKAGE_NAME");
                    dbPackageName = cursor.getString(packageIndex);
                    DebugLog.debug("TaskMgr.AppChangedListenerChanged db packageName=" + dbPackageName);
                    // A null PACKAGE_NAME is skipped.
                    if (dbPackageName != null && dbPackageName.equals(app.getPackageName())) {
                        // Deletes every status-81 row for this package, whether the package was
                        // added or removed. Later matching rows in the same cursor issue the same
                        // delete again, which finds nothing left.
                        context.getContentResolver()
                                .delete(DownloadUris.allDownloadsUri(),
                                        "STATUS=? and PACKAGE_NAME=?",
                                        new String[]{String.valueOf(81), dbPackageName});

                    }
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally, so a read error that is caught and printed above still
                // releases the cursor.
                cursor.close();
            }
        }
    };

    //观察数据库是否改变
    private class DownloadContentObserver extends ContentObserver {

        /**
         * new Handler() binds to the Looper of the constructing thread, so onChange runs on that
         * thread and needs one to exist.
         */
        public DownloadContentObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            DebugLog.download("DownloadManagerContentObserver--->onChange");
            startUpdateThread(true);
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 解析压缩包成功后更新下载记录
            switch (msg.what) {
                case 0:
                    if (msg.obj instanceof DownloadTask) {
                        updateDownload((DownloadTask) msg.obj);
                    } else {
                        throw new RuntimeException("HANDLE_PARSE_YPK_SUCCESS 中的 obj类型应为 Task 类型");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private class UpdateThread extends Thread {
        public UpdateThread() {
            super("TaskMgr");
        }

        @Override
        public void run() {
            // Lowered to background priority so the full-table scans compete less with foreground
            // work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // Reused across passes and cleared at the start of each one.
            Set<Long> idsNoFound = new HashSet<Long>();
            while (true) {
                DebugLog.download("TaskMgr withOutGameVideo task");
                List<DownloadTask> finishedTasks = null;
                List<DownloadTask> deletedTasks = null;
                synchronized (TaskManager.this) {
                    // Only the thread recorded in updateThread may run passes; any other instance
                    // clears the field and throws.
                    if (updateThread != this) {
                        DebugLog.download("mUpdateThread = null--1");
                        updateThread = null;
                        throw new IllegalStateException("multiple UpdateThreads in TaskMgr");
                    }
                    // startUpdateThread sets updateRequested on every call, and this check runs
                    // after every pass. So a thread keeps making passes while requests arrive,
                    // then clears updateThread and exits here once none is left.
                    if (!updateRequested) {
                        DebugLog.download("mUpdateThread = null--2");
                        updateThread = null;
                        pendingUpdate = true;
                        DebugLog.download("UpdateThread.withOutGameVideo mPendingUpdate!!");
                        return;
                    }
                    // Cleared before the scan, so a change that arrives during the scan raises the
                    // flag again and earns one more pass.
                    updateRequested = false;
                }

                synchronized (downloads) {
                    // One time value for the whole pass, handed to startIfReady for every task.
                    final long now = downloader.currentTime();
                    // remove deleted ones, and identify ones that need to be started

                    idsNoFound.clear();
                    // Starts with every known id, and each row seen is struck off. After a full
                    // scan the remainder are tasks whose rows are gone. For example, with ids 5, 6
                    // and 7 in the map and rows 5 and 7 returned, only 6 is removed.
                    idsNoFound.addAll(downloads.keySet());

                    Cursor cursor = null;
                    try {
                        // A null cursor reaches the continue below, which also skips the removal
                        // and sorting steps for this pass.
                        cursor = context.getContentResolver().query(
                                DownloadUris.allDownloadsUri(),
                                null, null, null, null);
                        if (cursor == null) {
                            // updateRequested is already false at this point, so unless a new request
                            // has arrived, the loop returns at its next check without another pass.
                            continue;
                        }
                        DownloadTask.TaskCursorReader reader = new DownloadTask.TaskCursorReader(cursor);
                        // Throws if the _ID column is missing; the catch below then ends the scan
                        // with idsNoFound emptied.
                        final int idColumn = cursor.getColumnIndexOrThrow("_ID");

                        DebugLog.download("number of rows from downloads-db: " + cursor.getCount());

                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            final long id = cursor.getLong(idColumn);
                            idsNoFound.remove(id);

                            // A known id is refreshed in place from the row; an unknown id gets a
                            // new task that is created and started.
                            DownloadTask info = downloads.get(id);
                            if (info != null) {
                                processUpdatedDownload(reader, info, now);
                            } else {
                                info = insertDownloadLocked(reader, now);
                            }

                            DebugLog.download(String.format("task.name = %s,task.status=%s,task.control=%s", info.name, info.status, info.control));
                            // A ROM or .ypk that this engine fetched is finished by version A's step.
                            if (info.status == 80) {
                                DownloadManager.finishFetched(context, cursor);
                            }
                            cursor.moveToNext();
                        }
                    } catch (Exception e) {
                        // An incomplete scan leaves unvisited ids in idsNoFound, so none are
                        // dropped on this pass. This pass still goes on to the removal and sorting
                        // steps below.
                        idsNoFound.clear();
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // Removal changes downloads, not idsNoFound, so iterating this set while
                    // removing is allowed.
                    for (Long id : idsNoFound) {
                        deleteDownloadLocked2(id);
                    }

                    //  筛选出删除的任务
                    for (DownloadTask task : downloads.values()) {
                        if (task.control == 63 && task.status != 75) {
                            if (deletedTasks == null) {
                                deletedTasks = new ArrayList<DownloadTask>();
                            }
                            deletedTasks.add(task);
                        } else if (task.status == 81) {
                            if (finishedTasks == null) {
                                finishedTasks = new ArrayList<DownloadTask>();
                            }
                            finishedTasks.add(task);
                        }
                    }
                    // Runs while the downloads lock is still held.
                    processTasks(finishedTasks, deletedTasks);
                }
            }
        }
    }


    /**
     * Each finished task is cleared, reported to listeners, then written to the downloaded table.
     * Deleted tasks lose their provider rows first, then their file and decompression directory.
     */
    private void processTasks(List<DownloadTask> finishedTasks, List<DownloadTask> deletedTasks) {
        if (finishedTasks != null) {
            for (DownloadTask s : finishedTasks) {
                s.clear();
                notifyUpdated(s);
                insertDownloaded(s);
            }
        }
        if (deletedTasks != null) {
            deleteTasksFromDb(deletedTasks);
            for (DownloadTask s : deletedTasks) {
                DebugLog.info("task name,control,status " + s.name + s.control + "," + s.status);
                deleteFile(s.getPath());
                deleteFile(s.getDataPackageDecompressionDir());
            }
        }
    }

    // 从database.db 中 task所对应的记录中删除
    private void deleteTasksFromDb(List<DownloadTask> deletedTasks) {
        if (deletedTasks.size() > 0) {
            Map<Object, StringBuffer> uriMap = new HashMap<Object, StringBuffer>();
            for (DownloadTask task : deletedTasks) {
                StringBuffer uris;
                if (uriMap.containsKey(task.componentId)) {
                    uris = uriMap.get(task.componentId);
                } else {
                    uris = new StringBuffer();
                    uriMap.put(task.componentId, uris);
                }
                if (uris.length() == 0) {
                    uris.append(task.getUri());
                } else {
                    List<String> slist = task.getUri().getPathSegments();
                    if (slist.size() >= 3) {
                        uris.append(",").append(slist.get(2));
                    }
                }
            }
            for (StringBuffer uris : uriMap.values()) {
                DebugLog.info("TaskMgr.deleteTaskFromDB : uri = " + uris.toString());
                context.getContentResolver().delete(Uri.parse(uris.toString()), null, null);
            }
        }
    }

    /**
     * A null or empty path is only logged. A file longer than 20 MiB (20,971,520 bytes) is deleted
     * on a new thread so the caller does not wait, and a smaller one is deleted inline. A missing
     * path has length 0 and goes inline.
     */
    private void deleteFile(final String path) {
        try {
            if (!TextUtils.isEmpty(path)) {

                File file = new File(path);
                //当文件的大小大于20M时，开启子线程删除
                if (file.length() > 1024 * 1024 * 20) {
                    DebugLog.info("new thread ");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.deleteFileTree(new File(path), null);
                        }
                    }).start();
                } else {
                    FileUtils.deleteFileTree(file, null);
                }
                DebugLog.info("deleteFile path = " + path);
            } else {
                DebugLog.info(" task path is null !");
            }
        } catch (Exception e) {
            // Failures are logged only when DebugLog is enabled, and never propagate.
            if (DebugLog.enabled) {
                DebugLog.warn("file: '" + path + "' couldn't be deleted ： " + e);
            }
        }
    }

    /**
     * If a downloaded row with the same packageName exists, it is updated by gameId without
     * touching versionCode. Otherwise a full row is inserted with createDate set to now. A null
     * package name is stored as an empty string, and the three data-package columns are written
     * only when non-empty.
     */
    private void insertDownloaded(DownloadTask info) {
        //判断是否已经添加
        DebugLog.download("TaskMgr.insertDownloaded task.mName=" + info.name);
        if (DatabaseUtil.getInstance(context).isDownloaded("packageName", info.getPackageName())) {
            updateDownloadNoVersion(info);
        } else {

            ContentValues values = new ContentValues();
            values.put("gameId", info.gameId);
            values.put("name", info.name);
            if (!TextUtils.isEmpty(info.enName)) {
                values.put("enName", info.enName);
            }
            values.put("componentId", Integer.valueOf(info.componentId));
            values.put("resourceType", info.resourceTypeId);
            values.put("downloadUrl", info.url);
            values.put("iconUrl", info.iconUrl);
            values.put("iconUrlExtend", info.iconUrlExtend);
            values.put("GAME_IMAGE", info.gameImage);
            values.put("path", info.path);
            values.put("createDate", System.currentTimeMillis());
            values.put("fileSize", info.getTotalBytes());
            values.put("packageName", info.getPackageName() == null ? "" : info.getPackageName());
            values.put("versionCode", info.getVersionCode());
            values.put("versionName", info.getVersionName());
            values.put("OPERATE", info.getOperate());
            values.put("OPERATE_ID", info.getOperateId());
            values.put("OPERATE_PIC_URL", info.getOperatePicUrl());
            if (!TextUtils.isEmpty(info.getDataPackageName())) {
                values.put("DATA_PAKAGE_NAME", info.getDataPackageName());
            }
            if (!TextUtils.isEmpty(info.getDataPackageDecompressionDir())) {
                values.put("DATA_PAKAGE_DECOMPRESSION_DIR", info.getDataPackageDecompressionDir());
            }
            if (!TextUtils.isEmpty(info.getDataPackageUrl())) {
                values.put("DATA_PAKAGE_URL", info.getDataPackageUrl());
            }
            DatabaseUtil.getInstance(context).insertDownloaded(null, values);
        }
    }

    /**
     * Reached from the handler. Overwrites the row matched by gameId, including versionCode, and
     * leaves createDate and the data-package columns as they were.
     */
    private void updateDownload(DownloadTask info) {
        ContentValues values = new ContentValues();
        values.put("name", info.name);
        values.put("enName", info.enName);
        values.put("componentId", Integer.valueOf(info.componentId));
        values.put("resourceType", info.resourceTypeId);
        values.put("downloadUrl", info.url);
        values.put("iconUrl", info.iconUrl);
        values.put("iconUrlExtend", info.iconUrlExtend);
        values.put("GAME_IMAGE", info.gameImage);
        values.put("path", info.path);
        values.put("fileSize", info.getTotalBytes());
        values.put("packageName", info.getPackageName() == null ? "" : info.getPackageName());
        values.put("versionCode", info.getVersionCode());
        values.put("versionName", info.getVersionName());

        values.put("OPERATE", info.getOperate());
        values.put("OPERATE_ID", info.getOperateId());
        values.put("OPERATE_PIC_URL", info.getOperatePicUrl());
        DatabaseUtil.getInstance(context).updateDownloaded(values, "gameId=?", new String[]{info.gameId});
    }

    /**
     * Same as updateDownload except that versionCode keeps its stored value.
     */
    private void updateDownloadNoVersion(DownloadTask info) {
        ContentValues values = new ContentValues();
        values.put("name", info.name);
        values.put("enName", info.enName);
        values.put("componentId", Integer.valueOf(info.componentId));
        values.put("resourceType", info.resourceTypeId);
        values.put("downloadUrl", info.url);
        values.put("iconUrl", info.iconUrl);
        values.put("iconUrlExtend", info.iconUrlExtend);
        values.put("GAME_IMAGE", info.gameImage);
        values.put("path", info.path);
        values.put("fileSize", info.getTotalBytes());
        values.put("packageName", info.getPackageName() == null ? "" : info.getPackageName());
        values.put("versionName", info.getVersionName());

        values.put("OPERATE", info.getOperate());
        values.put("OPERATE_ID", info.getOperateId());
        values.put("OPERATE_PIC_URL", info.getOperatePicUrl());
        DatabaseUtil.getInstance(context).updateDownloaded(values, "gameId=?", new String[]{info.gameId});
    }

    /*
    删除
    */
    private void deleteDownloadLocked2(Long id) {
        // Called only with ids taken from the map's keys, so the lookup finds a task. Status 75 is
        // turned into 71 before the check, so such a task counts as not 80 and has its transfer
        // cancelled. The cancel key is the name's hashCode, so a task with a null name is not
        // cancelled. The task is then dropped from the map and listeners are told.
        DownloadTask taskToRemove = downloads.get(id);
        if (taskToRemove.status == 75) {
            taskToRemove.status = 71;
        }

        DebugLog.debug("deleteDownloadLocked() id = " + taskToRemove.id);

        if (taskToRemove.status != 80) { // need to stop the download
            if (taskToRemove.name != null) downloader.cancel(taskToRemove.name.hashCode());
        }
        // from here complete the removal on a local list
        downloads.remove(taskToRemove.id);
        notifyRemoved(taskToRemove);
    }

    //更新一个状态
    private void processUpdatedDownload(
            DownloadTask.TaskCursorReader reader, DownloadTask info, final long now) {
        // Overwrites the task's fields from the current row, then lets startIfReady decide, using
        // now, whether to start it.
        reader.readInto(info);
        DebugLog.download("processing updated download " + info.url +
                ", status: " + info.status + ", uri:" + info.getUri());
        info.startIfReady(now);
    }


    //插在一个新的记录
    private DownloadTask insertDownloadLocked(DownloadTask.TaskCursorReader reader, long now) {
        // The new task gets this class's handler. If its id is already mapped, the existing object
        // is returned, so each id keeps one task.
        DownloadTask info = reader.createTask(context, downloader, handler);
        if (downloads.containsKey(info.id)) {
            return downloads.get(info.id);
        }
        downloads.put(info.id, info);
        DebugLog.verbose((Object) ("insertDownloadLocked inserted download url:" + info.url));
        info.startIfReady(now);
        String text=null;
        // An empty upgrade string becomes null text; any other value, including null, is passed on
        // unchanged.
        if(!"".equals(info.upgrade)){//判断是否是更新包
            text=info.upgrade;
        }
        notifyInserted(info,false,text);
        return info;
    }

    /**
     * Listeners are called in list order on the update thread, and this class always passes false
     * for the upgrade-start flag.
     */
    private void notifyInserted(DownloadTask info,boolean isStartGameNowFormUpgrade,String text) {
        if (listeners == null) return;
        for (DownloadListener listener : listeners) {
            listener.onTaskInserted(info,isStartGameNowFormUpgrade,text);
        }
        afterInsert();
    }

    private void notifyRemoved(DownloadTask info) {
        if (listeners == null) return;
        for (DownloadListener listener : listeners) {
            listener.onTaskRemoved(info);
        }
        afterRemove();
    }

    private void notifyUpdated(DownloadTask info) {
        if (listeners == null) return;
        for (DownloadListener listener : listeners) {
            listener.onTaskUpdated(info);
        }
        afterUpdate();
    }

    /**
     * Empty hooks, run after each notify loop.
     */
    private void afterUpdate() {
    }

    private void afterInsert() {
    }

    private void afterRemove() {
    }
}
