/*
 * Keeps a process-wide registry of download tasks keyed by provider row id, and finishes fetched
 * downloads. Finishing a download moves the file to its resource location, starts installing games
 * and .ypk packages, and records each result in the downloaded_2 table. init registers a provider
 * observer and a package listener, then startSync resets unfinished rows and starts the
 * UpdateThread once. addTask, removeTask and onSyncResult are static and take the manager
 * explicitly. They keep tasksById in step with the provider and tell observers of each change.
 * finishFetched finishes a single row without registering it.
 */
package com.lordalia.xiaoy.mgr;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.lordalia.lib.installer.InstallItem;
import com.lordalia.lib.installer.InstallManager;
import com.lordalia.lib.installer.TaskBean;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.mgr.download.DownloadEnvironment;
import com.lordalia.xiaoy.mgr.download.DownloadIconLoader;
import com.lordalia.xiaoy.mgr.task.DownloadTask;
import com.lordalia.xiaoy.mgr.task.TaskCursor;
import com.lordalia.xiaoy.provider.DownloadUris;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.utils.Logger2;
import com.lordalia.xiaoy.utils.StorageManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DownloadManager {

    /**
     * Re-exports provider column names for other classes; COLUMN_PACKAGENAME exposes the private
     * name in Downloads.
     */
    public final static String STATUS = Downloads.COLUMN_STATUS;

    public static final String COLUMN_PACKAGENAME = Downloads.COLUMN_PACKAGENAME;

    /**
     * Written by onSyncResult once a file has been moved into place. startSync leaves rows with
     * this status alone, and InstalledPackageListener deletes them.
     */
    public static final int STATUS_INSTALLED = 81;


    /**
     * The upper-case names are columns of the downloads provider. The camelCase names are columns
     * of the downloaded table read through DatabaseManager.queryDownloaded.
     */
    public static final class Downloads {
        public static final String COLUMN_CONTROL = "CONTROL";
        public static final String COLUMN_STATUS = "STATUS";
        private static final String COLUMN_PACKAGENAME = "PACKAGE_NAME";

        public static final String RESOURCE_TYPE = "resourceType";
        public static final String PATH = "path";
        public static final String COPY_PATH = "copyPath";
        public static final String PACKAGE_NAME = "packageName";
    }

    private static DownloadManager instance;
    /**
     * The context given on the first call is kept for the singleton's lifetime.
     */
    private DownloadManager(Context context) {
        this.observers = new ArrayList<android.support.v4.app.m>();
        this.syncing = false;
        this.initialized = false;
        this.tasksById = new HashMap<Long, DownloadTask>();
        this.context = context;
        this.contentObserver = new UpdateObserver(this);
        if (this.downloader == null) {
            this.downloader = new DownloadEnvironment(context);
        }

        if (this.downloadQueue == null) {
            this.downloadQueue = new DownloadIconLoader();
        }
    }

    /**
     * Lazily creates the single manager; later calls ignore their context argument.
     */
    public static DownloadManager getInstance(Context context) {

        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;

    }

    private UpdateObserver contentObserver;
    public Context context;
    DownloadEnvironment downloader;
    private DownloadIconLoader downloadQueue;
    /**
     * Provider row id to task; addTask uses it to avoid building a second task for the same row.
     */
    Map<Long, DownloadTask> tasksById;
    List<android.support.v4.app.m> observers;
    boolean syncing;
    Thread syncThread;
    boolean initialized;
    private ApkChangeListener packageListener = new InstalledPackageListener(this);
    @SuppressLint("HandlerLeak")
    Handler handler = new ParseResultHandler(this);

    /**
     * Fills a fresh task from the cursor's current row. If the id is already registered, the
     * existing task is returned and the fresh one dropped, so refreshStatus(time) and the observer
     * notification happen only for new ids.
     */
    static DownloadTask addTask(DownloadManager manager, TaskCursor reader, long time) {
        DownloadTask task = new DownloadTask(manager.context, manager.downloader, manager.handler);
        reader.fillTask(task);
        if (manager.tasksById.containsKey(task.id)) {
            task = manager.tasksById.get(task.id);
        } else {
            manager.tasksById.put(task.id, task);
            task.refreshStatus(time);
            manager.notifyObservers();
        }
        return task;
    }

    /**
     * The id must be registered; otherwise task is null and the status check throws a
     * NullPointerException. Status 75 is rewritten to 71 before removal. For any status but 80,
     * the notification with id task.name.hashCode() is cancelled.
     */
    static void removeTask(DownloadManager manager, Long id) {
        DownloadTask task = manager.tasksById.get(id);
        if (task.status == 75) {
            task.status = 71;
        }
        if (task.status != 80 && task.name != null) {
            manager.downloader.notificationManager.cancel(task.name.hashCode());
        }
        manager.tasksById.remove(task.id);
        manager.notifyObservers();
    }

    /**
     * Finished tasks with status 80 get their file renamed to its resource location, are installed
     * by resource type, and are marked 81 in the provider. Every finished task, whatever its
     * status or any error, is then inserted into downloaded_2, and observers are notified. Arcade
     * and FC game tasks are removed from the provider afterwards. Deleted tasks are removed from
     * the provider and their files deleted.
     */
    static void onSyncResult(DownloadManager manager, List<DownloadTask> finishedTasks, List<DownloadTask> deletedTasks) {
        if (finishedTasks != null) {
            List<DownloadTask> removableTasks = new ArrayList<DownloadTask>();
            for (DownloadTask task : finishedTasks) {
                try {
                    if (task.status == 80) {
                        File file;
                        // The target name is XYApp's update file name for the app's own update,
                        // otherwise enName if it is not empty, else name.
                        if (task.resourceType == ResourceType.XIAOY.value) {
                            file = StorageManager.getResourceFile(XYApp.getInstance().getUpdateFileName(), task.resourceType);
                        } else if (!TextUtils.isEmpty(task.enName)) {
                            file = StorageManager.getResourceFile(task.enName, task.resourceType);
                        } else {
                            file = StorageManager.getResourceFile(task.name, task.resourceType);
                        }
                        // Any old file at the target is removed first so the rename has a free
                        // destination.
                        if (file.exists()) {
                            file.delete();
                        }
                        // If the rename fails, nothing is installed and the provider row is not
                        // updated. The downloaded_2 row below is still written, with the old path.
                        if (new File(task.path).renameTo(file)) {
                            task.path = file.getAbsolutePath();
                            if (StorageManager.isInternalStorage(task.context)) {
                                // Makes the file world-readable, so another process such as the
                                // system package installer can read it from internal storage.
                                new File(task.path).setReadable(true, false);
                            }
                            if (task.resourceType == ResourceType.GAME.value) {
                                ApkManager.getInstance(task.context).installApk(task.context, task.path);
                            } else if (task.resourceType == ResourceType.YPK.value) {
                                // A .ypk goes through the InstallManager queue with the task's
                                // callback as listener; a GAME apk goes to ApkManager instead.
                                task.installer = InstallManager.getInstance(task.context);
                                task.installer.addListener(task.callback);
                                InstallItem installInfo = new InstallItem();
                                installInfo.name = task.packageName;
                                installInfo.path = task.path;
                                TaskBean request = new TaskBean(installInfo);
                                task.installer.addTask(request);
                                MobclickAgent.onEvent(task.context, "install_ypk", task.packageName);
                            }
                            // Status 81 with control 60 marks the row as handled; startSync's
                            // reset skips rows with status 80 or 81.
                            ContentValues values = new ContentValues();
                            values.put("PATH", task.path);
                            values.put("STATUS", Integer.valueOf(STATUS_INSTALLED));
                            values.put("CONTROL", Integer.valueOf(60));
                            task.context.getContentResolver().update(task.getUri(), values, null, null);
                        }
                    }
                } catch (Exception e) {
                    // The error is logged and the task is still recorded below.
                    Logger2.logDebug(DownloadTask.tag, "" + e.getMessage(), e);
                }
                manager.notifyObservers();
                // A null packageName is stored as "", and createDate is the time of this insert.
                ContentValues values = new ContentValues();
                values.put("gameId", task.gameId);
                values.put("name", task.name);
                values.put("enName", task.enName);
                values.put("componentId", Integer.valueOf(task.componentId));
                values.put("resourceType", task.resourceType);
                values.put("downloadUrl", task.downloadUrl);
                values.put("iconUrl", task.iconUrl);
                values.put("iconUrlExtend", task.iconUrlExtend);
                values.put("path", task.path);
                values.put("createDate", Long.valueOf(System.currentTimeMillis()));
                values.put("fileSize", Long.valueOf(task.totalBytes));
                values.put("packageName", task.packageName == null ? "" : task.packageName);
                values.put("versionCode", Integer.valueOf(task.versionCode));
                values.put("versionName", task.versionName);
                DatabaseManager databaseManager = DatabaseManager.getInstance();
                databaseManager.ensureHelper();
                if (databaseManager.helper != null) {
                    SQLiteDatabase writableDatabase = databaseManager.helper.getWritableDatabase();
                    if (writableDatabase != null) {
                        writableDatabase.insert("downloaded_2", null, values);
                    }
                }
                // YPK and GAME rows stay in the provider with status 81; only arcade and FC rows
                // are deleted.
                if (task.resourceType == ResourceType.FCGAME.value || task.resourceType == ResourceType.ARCADEGAME.value) {
                    removableTasks.add(task);
                }
            }
            if (removableTasks.size() > 0) {
                manager.removeTasks(removableTasks);
                android.support.v4.app.a.a();
            }
        }
        if (deletedTasks != null) {
            manager.removeTasks(deletedTasks);
            for (DownloadTask task : deletedTasks) {
                String path = task.path;
                try {
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        // 大于20MB的文件在后台线程中删除
                        if (file.length() > 20971520L) {
                            new Thread(new FileDeleteTask(path)).start();
                            continue;
                        }
                        StorageManager.deleteRecursively(file, null);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The live program runs the current engine (TaskManager) alone; it hands each row it has
     * fetched (status 80) here, and a ROM or .ypk is moved, installed and recorded by onSyncResult.
     */
    static void finishFetched(Context context, Cursor cursor) {
        // The row at the cursor's current position is read. The task is not added to tasksById,
        // and GAME rows are not passed on.
        DownloadManager manager = getInstance(context);
        DownloadTask task = new DownloadTask(manager.context, manager.downloader, manager.handler);
        new TaskCursor(cursor).fillTask(task);
        // As in UpdateThread, a row marked deleted (control 63) is not finished.
        if (task.control != 63 && (task.resourceType == ResourceType.ARCADEGAME.value
                || task.resourceType == ResourceType.FCGAME.value || task.resourceType == ResourceType.YPK.value)) {
            List<DownloadTask> finished = new ArrayList<DownloadTask>();
            finished.add(task);
            onSyncResult(manager, finished, null);
        }
    }

    /**
     * Groups tasks by componentId and sends one provider delete per group. The first task in a
     * group contributes its whole URI. Each later task appends "," plus its third path segment,
     * and a URI with fewer than three segments adds nothing. For example, tasks with URIs ending
     * in 7 and 9 in one component give the first URI followed by ",9".
     */
    private void removeTasks(List<DownloadTask> removedTasks) {
        if (removedTasks.size() > 0) {
            Map<Integer, StringBuffer> tempMaps = new HashMap<Integer, StringBuffer>();
            for (DownloadTask task : removedTasks) {
                StringBuffer componentBuff;
                if (tempMaps.containsKey(task.componentId)) {
                    componentBuff = tempMaps.get(task.componentId);
                } else {
                    componentBuff = new StringBuffer();
                    tempMaps.put(task.componentId, componentBuff);
                }

                if(componentBuff.length()==0){
                    componentBuff.append(task.getUri());
                    continue;
                }

                List<String> pathSegments = task.getUri().getPathSegments();

                if(pathSegments.size()>=3){
                    componentBuff.append(",").append(pathSegments.get(2).toString());
                }
            }

            for(StringBuffer componentBuff : tempMaps.values()){
                this.context.getContentResolver().delete(Uri.parse(componentBuff.toString()), null, null);
            }
        }
    }

    final void notifyObservers() {
        if (this.observers != null) {
            for (final android.support.v4.app.m observer : this.observers) {
            }
        }

    }

    public synchronized void init() {
        // notifyForDescendants is true, so changes to any single download URI also reach the
        // observer. Only a started engine observes: the live program uses finishFetched alone.
        this.context.getApplicationContext()
                .getContentResolver()
                .registerContentObserver(DownloadUris.getAllDownloadsUri(),
                        true, this.contentObserver);
        // The listener clears status-81 rows when an app is installed or removed.
        InstalledAppManager.getInstance(DownloadManager.this.context).addListener(packageListener);
        if (!initialized)
            startSync(false);
    }


    /**
     * Holds the manager lock and starts the sync thread only while syncThread is null, so later
     * calls just set syncing. Unless isStartAll is true, one update first sets control 61 and
     * status 72 on every row whose status is neither 80 nor 81.
     */
    public void startSync(boolean isStartAll) {
        synchronized (this) {
            this.syncing = true;
            if(syncThread == null){
                if(!isStartAll){
                    ContentValues values = new ContentValues();
                    values.put(Downloads.COLUMN_CONTROL, 61);
                    values.put(Downloads.COLUMN_STATUS, 72);
                    this.context.getContentResolver().update(DownloadUris.getAllDownloadsUri(), values, "STATUS<>? and STATUS<>?", new String[] { "80",STATUS_INSTALLED+""});
                }
                this.syncThread = new UpdateThread(this);
                DownloadEnvironment downloader = this.downloader;
                this.syncThread.start();
            }
        }//syncronized end;
    }
}
