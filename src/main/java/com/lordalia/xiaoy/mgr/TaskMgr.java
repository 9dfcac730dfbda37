/*
 * Keeps an in-memory map of download Tasks in step with the downloads content provider, and
 * reports changes to registered TaskListeners. A content observer on the downloads URI and init()
 * both call updateFromProvider, which starts a single background UpdateThread or, if one is
 * running, flags it to make another pass. Each pass reads every row through Task.Reader, refreshes
 * or creates Tasks, and drops Tasks whose rows are gone. It then passes tasks with chosen control
 * and status values to canceleOrSuccess, which records finished tasks in the downloaded table or
 * deletes rows and files. mDownloads is guarded by its own monitor; mUpdateThread, mPendingUpdate
 * and hasInitialized are guarded by the TaskMgr monitor.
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

import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.db.DatabaseUtil;
import com.lordalia.xiaoy.mgr.domain.AppSummary;
import com.lordalia.xiaoy.mgr.domain.Task;
import com.lordalia.xiaoy.mgr.download.DownloadNotification;
import com.lordalia.xiaoy.mgr.download.RealSystemFacade;
import com.lordalia.xiaoy.mgr.download.SystemFacade;
import com.lordalia.xiaoy.mgr.listener.TaskListener;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.provider.MgmtUriHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskMgr {
    private static final String TAG = "TaskMgr";
    /**
     * Created lazily by getInstance and set back to null by destroy when destroy tears down, so
     * the next getInstance then builds a fresh manager.
     */
    private static TaskMgr instance;
    private SystemFacade mSystemFacade;
    private DownloadNotification mDownloadNotification;
    /**
     * Keyed by each row's _ID. UpdateThread fills and prunes it while holding its monitor; get and
     * exists read it without taking that lock.
     */
    private Map<Long, Task> mDownloads = new HashMap<Long, Task>();
    /**
     * Copy-on-write, so notify loops can iterate while another thread registers a listener.
     * destroy sets it to null, and each notify method checks for that.
     */
    private List<TaskListener> linsteners = new CopyOnWriteArrayList<TaskListener>();
    /**
     * Set by every updateFromProvider call and cleared at the start of each pass, so calls that
     * arrive during a pass cause exactly one more pass.
     */
    private boolean mPendingUpdate = false;
    /**
     * Becomes true only when an UpdateThread exits normally; from then on init no longer requests
     * a provider read.
     */
    private boolean hasInitialized = false;
    private Context mContext;
    /**
     * Non-null while a pass thread is alive; that thread clears it itself, under the TaskMgr
     * monitor, when it exits.
     */
    private Thread mUpdateThread;

    private TaskMgr(Context context) {
        mContext = context;
        mObserver = new DownloadManagerContentObserver();
        // notifyForDescendants is true, so a change to any row under the all-downloads URI
        // triggers updateFromProvider(true). The observer's no-argument Handler binds to the
        // Looper of the thread running this constructor, so the first getInstance call must happen
        // on a thread that has a Looper.
        mContext.getApplicationContext().getContentResolver().registerContentObserver(MgmtUriHelper.getAllDownloadsUri(), true, mObserver);
        if (mSystemFacade == null) {
            mSystemFacade = new RealSystemFacade(mContext);
        }
        if (mDownloadNotification == null) {
            mDownloadNotification = new DownloadNotification(mSystemFacade, mContext);
        }
    }

    /**
     * The context is used only by the first call; later calls ignore the argument and return the
     * existing instance.
     */
    public static TaskMgr getInstance(Context context) {
        if (instance == null) {
            instance = new TaskMgr(context);
        }
        return instance;
    }

    /**
     * 唤醒下载任务
     */
    public void wakeupDownload(long time) {
        MLog.download("wakeupDownload" + time);
        // A negative delay schedules nothing. A delay of zero schedules the alarm for the current
        // time.
        if (time < 0) {
            MLog.d("wakeupDownload--return");
            return;
        }
        AlarmManager alarmMgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent choseIt = new Intent();
        choseIt.setAction("com.xy.wakeup_download");
        // Request code 0 with the same action gives an equal PendingIntent on every call, so
        // AlarmManager.set replaces any earlier pending wakeup instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, choseIt, 0);
        // The delay is measured from wall-clock time and wakes the device: for example, time 60000
        // fires the broadcast about one minute after this call.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, pi);
    }

    private DownloadManagerContentObserver mObserver;

    /**
     * Adds the app listener again on every call. It starts a provider read only until the first
     * UpdateThread has finished.
     */
    public synchronized void init() {
        MLog.i("TaskMgr init();");
        AppManager.getInstance().addListener(mAppChangedListener);
        if (!hasInitialized) {
            updateFromProvider(false);
        }
    }

    public void destroy() {
        // Tears down only when canExit reports no active task; otherwise the call does nothing and
        // the singleton stays registered.
        if (canExit()) {
            if (linsteners != null)
                linsteners.clear();
            // From here on the notify methods see null and skip both the listeners and the
            // broadcast hooks.
            linsteners = null;
            instance = null;
            if (mObserver != null)
                mContext.getApplicationContext().getContentResolver().unregisterContentObserver(mObserver);
        }
    }

    /**
     * Returns false at the first task with status 75 or 74, or with status 73 and control 62. An
     * empty map returns true. The scan holds the mDownloads lock, so it waits for any pass in
     * progress.
     */
    public boolean canExit() {
        synchronized (mDownloads) {
            for (Task task : mDownloads.values()) {
                boolean isDownloading = (task.mStatus == 75) ||
                        (task.mStatus == 74) ||
                        (task.mStatus == 73
                                && task.mControl == 62);
                if (isDownloading) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Runs on every package change; the add flag is not checked. It finds the rows with STATUS 81
     * and, for each row whose PACKAGE_NAME equals the changed app's package, deletes all STATUS 81
     * rows of that package. A second matching row therefore issues a delete that matches nothing.
     * Exceptions are printed, and the cursor is closed in every case.
     */
    private ApkChangeListener mAppChangedListener = new ApkChangeListener() {
        @Override
        public void onPackageChanged(AppSummary app, boolean add) {
            MLog.d("TaskMgr.AppChangedListenerChanged app=" + app);
            // 删除数据库中的记录
            Cursor cursor = mContext.
                    getContentResolver().query(MgmtUriHelper.getAllDownloadsUri(),
                    new String[]{"PACKAGE_NAME"},
                    "STATUS=?", new String[]{String.valueOf(81)},
                    null);
            if (cursor != null) {
                try {

                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        String packageName = cursor.getString(cursor.getColumnIndex("PACKAGE_NAME"));
                        MLog.d("TaskMgr.AppChangedListenerChanged db packageName=" + packageName);
                        if (packageName != null && packageName.equals(app.getPackageName())) {
                            String selection = "STATUS=? and PACKAGE_NAME=?";
                            mContext.getContentResolver().delete(MgmtUriHelper.getAllDownloadsUri(),
                                    selection,
                                    new String[]{String.valueOf(81), packageName});
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        }
    };

    /**
     * Both branches set mPendingUpdate under the same lock that UpdateThread uses to decide
     * whether to exit. A call therefore either reaches a running thread before its exit check or
     * finds the field null and starts a new thread. A burst of calls collapses into at most one
     * extra pass.
     */
    public void updateFromProvider(boolean keepRunning) {
        synchronized (this) {
            if (mUpdateThread == null) {
                mPendingUpdate = true;
                mUpdateThread = new UpdateThread();
                mSystemFacade.startThread(mUpdateThread);
            } else {
                mPendingUpdate = true;
                MLog.download("mUpdateThread not null !");
            }
        }
    }

    /**
     * The observer's onChange runs on the Looper captured by its Handler and only requests a pass;
     * all database work stays on UpdateThread.
     */
    private class DownloadManagerContentObserver extends ContentObserver {
        public DownloadManagerContentObserver() {
            super(new Handler());
        }

        /**
         * download db changed if this method called
         */
        @Override
        public void onChange(boolean selfChange) {
            MLog.download("DownloadManagerContentObserver--->onChange");
            updateFromProvider(true);
        }
    }

    private void keepRunning(boolean keepRunning) {
        // When false, rewrites every row whose STATUS is neither 80 nor 81 to CONTROL 61 and
        // STATUS 72, and logs the number of rows changed. When true, it does nothing.
        if (!keepRunning) {
            ContentValues values = new ContentValues();
            values.put("CONTROL", 61);
            values.put("STATUS", 72);
            String where = "STATUS<>? and STATUS<>?";
            int update = mContext.getContentResolver().update(MgmtUriHelper.getAllDownloadsUri(),
                    values,
                    where,
                    new String[]{String.valueOf(80),
                            String.valueOf(81)});
            MLog.d("update-->" + update);
        }
    }

    /**
     * Message codes for mHandler. Only HANDLE_PARSE_YPK_SUCCESS has a case; any other what value
     * is ignored.
     */
    public static final int HANDLE_PARSE_YPK_FAILED = -1;
    public static final int HANDLE_PARSE_YPK_SUCCESS = 0;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_PARSE_YPK_SUCCESS:
                    if (msg.obj instanceof Task) {
                        Task task = (Task) msg.obj;
                        updateDownloaded(task);
                    } else {
                        // A success message whose obj is not a Task throws on the handler's thread
                        // instead of being ignored.
                        throw new RuntimeException("HANDLE_PARSE_YPK_SUCCESS 中的 obj类型应为 Task 类型");
                    }
                    break;
            }
        }
    };

    public Handler getHandler() {
        return mHandler;
    }

    private class UpdateThread extends Thread {
        public UpdateThread() {
            super(TAG);
        }

        public void run() {
            // Background priority keeps repeated passes from competing with foreground threads.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // Reused across passes and cleared at the start of each one.
            Set<Long> idsNoLongerInDatabase = new HashSet<Long>();
            // Each iteration is one pass. The loop ends only through the return below or the
            // IllegalStateException.
            while (true) {
                MLog.download("TaskMgr run task");
                synchronized (TaskMgr.this) {
                    // Another thread has replaced the reference, so this one clears the field and
                    // aborts rather than run alongside it.
                    if (mUpdateThread != this) {
                        MLog.download("mUpdateThread = null--1");
                        mUpdateThread = null;
                        throw new IllegalStateException("multiple UpdateThreads in TaskMgr");
                    }
                    // No update was requested since the last pass began. Clearing mUpdateThread
                    // here, under the same lock as updateFromProvider, lets the next call start a
                    // fresh thread.
                    if (!mPendingUpdate) {
                        MLog.download("mUpdateThread = null--2");
                        mUpdateThread = null;
                        hasInitialized = true;
                        MLog.download("UpdateThread.run mPendingUpdate!!");
                        return;
                    }
                    // mPendingUpdate is set by every updateFromProvider call, so a change made
                    // while a pass runs causes one more pass before the thread exits.
                    mPendingUpdate = false;
                }
                // The whole pass, including canceleOrSuccess and its listener callbacks, runs
                // while holding this lock.
                synchronized (mDownloads) {
                    // Taken once, so every startIfReady in this pass sees the same time.
                    final long now = mSystemFacade.currentTimeMillis();
                    // Here is where we handle removed rows: since we're
                    // iterating
                    // over a database cursor, the only way to know if
                    // individual
                    // rows have been removed is if they didn't get visited. So,
                    // the
                    // beginning set of known ids we're interested in (i.e. the
                    // set
                    // we're interested in detecting deletions among) will only
                    // shrink as we visit rows and will contain, at the end, any
                    // leftover IDs
                    // - those are the ones that got deleted.
                    idsNoLongerInDatabase.clear();
                    // At this point, idsNoLongerInDatabase has the IDs of all currently loaded
                    // downloads from mDownloads.
                    idsNoLongerInDatabase.addAll(mDownloads.keySet());
                    Cursor cursor = null;
                    try {
                        /*
                         * Walk the cursor: update the tasks already in
                         * mDownloads from their rows, add a new task for
                         * any row not seen before, and leave in
                         * idsNoLongerInDatabase the IDs whose rows are gone.
                         */
                        cursor = mContext.getContentResolver().query(
                                MgmtUriHelper.getAllDownloadsUri(),
                                null, null, null, null);
                        // continue skips this pass. Because mPendingUpdate is already cleared, the
                        // next iteration exits unless another update was requested meanwhile.
                        if (cursor == null) {
                            continue;
                        }
                        Task.Reader reader = new Task.Reader(cursor);
                        final int idColumn = cursor
                                .getColumnIndexOrThrow("_ID");
                        MLog.download("number of rows from downloads-db: "
                                + cursor.getCount());
                        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                                .moveToNext()) {
                            final long _id = cursor.getLong(idColumn);// 数据库唯一id
                            // Example: the map holds ids 1, 2 and 3 and the cursor yields 2, 3 and
                            // 4. The set ends as {1}, which is removed below, and 4 is created by
                            // insertDownloadLocked.
                            idsNoLongerInDatabase.remove(_id);
                            Task task = mDownloads.get(_id);
                            //刷新读出cursor记录
                            if (task != null) {
                                updateDownload(reader, task, now);
                            } else {
                                task = insertDownloadLocked(reader, now);
                            }

                            MLog.download(String.format("task.name = %s,task.status=%s,task.control=%s", task.mName, task.mStatus, task.mControl));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    List<Task> deleteUrls = null;
                    List<Task> canceleUrls = null;
                    // Iterates a separate set, so removing entries from mDownloads here does not
                    // disturb this loop.
                    for (Long taskId : idsNoLongerInDatabase) {
                        deleteDownloadLocked(taskId);
                    }
                    // A task with control 63 and a status other than 75 goes only to the delete
                    // list, even if its status is 81. Status 81 alone marks a task for completion.
                    // A status-81 task is collected again on every pass while its row remains.
                    for (Task task : mDownloads.values()) {
                        if (task.mControl == 63
                                && task.mStatus != 75) {
                            if (deleteUrls == null)
                                deleteUrls = new ArrayList<>();
                            deleteUrls.add(task);
                        } else if (task.mStatus == 81) {
                            if (canceleUrls == null) {
                                canceleUrls = new ArrayList<>();
                            }
                            canceleUrls.add(task);
                        }
                    }
                    canceleOrSuccess(canceleUrls, deleteUrls);
                }
            }
        }
    }

    /**
     * Completed tasks are handled in order: the task's own onTaskCompleted, then the listeners,
     * then the downloaded table. For deletions, the provider rows go first and then each task's
     * file and decompression directory. Either list may be null.
     */
    private void canceleOrSuccess(List<Task> canceleUrls, List<Task> deleteUrls) {
        if (canceleUrls != null) {
            for (Task task : canceleUrls) {
                task.onTaskCompleted();
                notifyTaskCompleted(task);
                insertDownloaded(task);
            }
        }
        if (deleteUrls != null) {
            deleteTaskFromDB(deleteUrls);
            for (Task task : deleteUrls) {
                MLog.i("task name,control,status " + task.mName + task.mControl + "," + task.mStatus);
                deleteFileIfExists(task.getFileAbsolutePath());
                deleteFileIfExists(task.getDataPakage_decompressionDir());
            }
        }

    }

    /**
     * 删除数据库对应的task
     */
    private void deleteTaskFromDB(List<Task> deleteUrls) {
        // Groups tasks by mComponentId and issues one delete per group. The first task's full URI
        // starts the buffer, and each later task appends a comma and its third path segment. For
        // example, tasks whose third segments are 5 and 9 yield the first URI followed by ",9".
        // Later URIs with fewer than three segments are left out of the batch.
        if (deleteUrls.size() > 0) {
            Map<Integer, StringBuffer> map = new HashMap<>();
            for (Task task : deleteUrls) {
                StringBuffer bUri;
                if (map.containsKey(task.mComponentId)) {
                    bUri = map.get(task.mComponentId);
                } else {
                    bUri = new StringBuffer();
                    map.put(task.mComponentId, bUri);
                }
                if (bUri.length() == 0) {
                    bUri.append(task.getTaskUri());
                } else {
                    List<String> pathSegments = task.getTaskUri().getPathSegments();
                    if (pathSegments.size() >= 3)
                        bUri.append(",").append(pathSegments.get(2));
                }
            }
            for (StringBuffer sb : map.values()) {
                MLog.i("TaskMgr.deleteTaskFromDB : uri = " + sb.toString());
                mContext.getContentResolver().delete(Uri.parse(sb.toString()), null, null);
            }
        }
    }

    /**
     * Paths over 20 * 1024 * 1024 = 20971520 bytes are deleted on a new thread, so the log line
     * may print before the deletion ends. A path that does not exist has length 0 and takes the
     * direct branch. Exceptions thrown on this thread are caught and logged only when
     * MLog.isShowLog is set.
     */
    private void deleteFileIfExists(final String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.length() > 20 * 1024 * 1024) {
                    MLog.i("new thread ");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.deleteFileTree(new File(path), null);
                        }
                    }).start();
                } else {
                    FileUtils.deleteFileTree(file, null);
                }
                MLog.i("deleteFile path = " + path);
            } else {
                MLog.e(" task path is null !");
            }
        } catch (Exception e) {
            if (MLog.isShowLog)
                MLog.w("file: '" + path + "' couldn't be deleted ： " + e);
        }
    }

    /**
     * Looks up an existing downloaded entry by package name. If one exists, it is updated by
     * gameId with its versionCode kept. Otherwise a full row is inserted with createDate set to
     * now and the data-package columns added only when non-empty. A null package name is stored as
     * an empty string.
     */
    private void insertDownloaded(Task task) {
        MLog.download("TaskMgr.insertDownloaded task.mName=" + task.mName);
        boolean downloadExists = DatabaseUtil.getInstance(mContext).isDownloadExists("packageName", task.getPackagName());
        if (downloadExists) {
            updateDownloadedWithoutVersonCode(task);
        } else {
            ContentValues values = new ContentValues();
            values.put("gameId", task.mGameId);
            values.put("name", task.mName);
            if (!TextUtils.isEmpty(task.mEnName)) {
                values.put("enName", task.mEnName);
            }
            values.put("componentId", task.mComponentId);
            values.put("resourceType", task.mResouceType);
            values.put("downloadUrl", task.mUrl);
            values.put("iconUrl", task.mIcon);
            values.put("iconUrlExtend", task.mIconExtend);
            values.put("path", task.mPath);
            values.put("createDate", System.currentTimeMillis());
            values.put("fileSize", task.getFileSize());
            values.put("packageName", task.getPackagName() == null ? "" : task.getPackagName());
            values.put("versionCode", task.getVersionCode());
            values.put("versionName", task.getVersionName());
            values.put("OPERATE", task.getOperate());
            values.put("OPERATE_ID", task.getOperateId());
            values.put("OPERATE_PIC_URL", task.getOperatePicUrl());
            if (!TextUtils.isEmpty(task.getDataPakage_name())) {
                values.put("DATA_PAKAGE_NAME", task.getDataPakage_name());
            }
            if (!TextUtils.isEmpty(task.getDataPakage_decompressionDir())) {
                values.put("DATA_PAKAGE_DECOMPRESSION_DIR", task.getDataPakage_decompressionDir());
            }
            if (!TextUtils.isEmpty(task.getDataPakage_url())) {
                values.put("DATA_PAKAGE_URL", task.getDataPakage_url());
            }
            DatabaseUtil.getInstance(mContext).insertDownloaded(null, values);
        }
    }

    /**
     * Overwrites every downloaded row whose gameId matches, including versionCode. createDate and
     * the data-package columns are left untouched. It is reached through mHandler's success
     * message.
     */
    private void updateDownloaded(Task task) {
        ContentValues values = new ContentValues();
        values.put("name", task.mName);
        values.put("enName", task.mEnName);
        values.put("componentId", task.mComponentId);
        values.put("resourceType", task.mResouceType);
        values.put("downloadUrl", task.mUrl);
        values.put("iconUrl", task.mIcon);
        values.put("iconUrlExtend", task.mIconExtend);
        values.put("path", task.mPath);
        values.put("fileSize", task.getFileSize());
        values.put("packageName", task.getPackagName() == null ? "" : task.getPackagName());
        values.put("versionCode", task.getVersionCode());
        values.put("versionName", task.getVersionName());
        values.put("OPERATE", task.getOperate());
        values.put("OPERATE_ID", task.getOperateId());
        values.put("OPERATE_PIC_URL", task.getOperatePicUrl());
        DatabaseUtil.getInstance(mContext).
                updateDownloaded(
                        values,
                        "gameId=?"
                        , new String[]{task.mGameId}
                );
    }

    /**
     * Same as updateDownloaded except that versionCode is not written, so the stored version
     * survives a repeat completion.
     */
    private void updateDownloadedWithoutVersonCode(Task task) {
        ContentValues values = new ContentValues();
        values.put("name", task.mName);
        values.put("enName", task.mEnName);
        values.put("componentId", task.mComponentId);
        values.put("resourceType", task.mResouceType);
        values.put("downloadUrl", task.mUrl);
        values.put("iconUrl", task.mIcon);
        values.put("iconUrlExtend", task.mIconExtend);
        values.put("path", task.mPath);
        values.put("fileSize", task.getFileSize());
        values.put("packageName", task.getPackagName() == null ? "" : task.getPackagName());
        values.put("versionName", task.getVersionName());
        values.put("OPERATE", task.getOperate());
        values.put("OPERATE_ID", task.getOperateId());
        values.put("OPERATE_PIC_URL", task.getOperatePicUrl());
        DatabaseUtil.getInstance(mContext).
                updateDownloaded(
                        values,
                        "gameId=?"
                        , new String[]{task.mGameId}
                );
    }

    /**
     * Removes the local copy of the info about a download.
     */
    private void deleteDownloadLocked(Long id) {
        // The id must be present in the map, because the task is dereferenced without a null
        // check. Status 75 becomes 71 before listeners see the task.
        Task task = mDownloads.get(id);
        if (task.mStatus == 75) {
            task.mStatus = 71;
        }

        MLog.d("deleteDownloadLocked() id = " + task.mId);

        // The notification id is the hash of the task name, so it is cancelled only when a name
        // exists and the status is not 80.
        if (task.mStatus != 80) {
            if (task.mName != null)
                mSystemFacade.cancelNotification(task.mName.hashCode());
        }
        // Removing by mId matches the key used in the loop, because insertDownloadLocked stores
        // tasks under their mId.
        mDownloads.remove(task.mId);
        notifyTaskRemoved(task);
    }

    /**
     * The reader copies the cursor's current row into the existing Task, so the caller must
     * already have positioned the cursor on that task's row.
     */
    private void updateDownload(Task.Reader reader, Task task, long now) {
        reader.updateFromDatabase(task);

        MLog.download("processing updated download " + task.mUrl + ", status: " + task.mStatus + ", uri:" + task.getTaskUri());

        task.startIfReady(now);
    }

    /**
     * When the map already holds the new Task's id, the fresh object is discarded and the stored
     * Task is returned without being started or announced. Otherwise the Task is stored, started,
     * and announced with isUpgrade false, and an empty upgraded package name is passed as null.
     */
    private Task insertDownloadLocked(Task.Reader reader, long now) {

        Task task = reader.newTask(mContext, mSystemFacade,
                mHandler);
        if (mDownloads.containsKey(task.mId)) {
            task = mDownloads.get(task.mId);
        } else {
            mDownloads.put(task.mId, task);
            MLog.v("insertDownloadLocked inserted download url:" + task.mUrl);
            task.startIfReady(now);
            notifyTaskAdded(task, false, "".equals(task.mUpgradedPkgName) ? null : task.mUpgradedPkgName);
        }
        return task;
    }

    /**
     * Duplicates are not filtered, so a listener registered twice is called twice for each event.
     */
    public void registerTaskListener(TaskListener l) {
        linsteners.add(l);
    }

    private void notifyTaskAdded(Task task, boolean isUpgrade, String upgradedPkgName) {
        // The field is read once into a local, so a destroy that nulls it mid-loop does not
        // interrupt callbacks already underway.
        List<TaskListener> ls = linsteners;
        if (ls != null) {
            for (TaskListener l : ls) {
                l.onTaskAdded(task, isUpgrade, upgradedPkgName);
            }
            broadcastTaskAdded();
        }
    }

    private void notifyTaskRemoved(Task task) {
        List<TaskListener> ls = linsteners;
        if (ls != null) {
            for (TaskListener l : ls) {
                l.onTaskRemoved(task);
            }
            broadcastTaskRemoved();
        }
    }

    private void notifyTaskCompleted(Task task) {
        List<TaskListener> ls = linsteners;
        if (ls != null) {
            for (TaskListener l : ls) {
                l.onTaskCompleted(task);
            }
            broadcastTaskCompleted();
        }
    }

    private void broadcastTaskCompleted() {

    }

    private void broadcastTaskAdded() {

    }

    private void broadcastTaskRemoved() {
    }

    public Task get(Long id) {
        // A null id returns null instead of reaching the map lookup.
        return id == null || mDownloads == null ? null : mDownloads.get(id);
    }

    public boolean exists(Long task) {
        return mDownloads.containsKey(task);
    }

}
