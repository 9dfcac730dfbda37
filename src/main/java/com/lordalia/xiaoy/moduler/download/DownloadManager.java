package com.lordalia.xiaoy.moduler.download;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.provider.DownloadUris;
import com.xy51.libcommon.entity.res.ResourceType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the download tasks by URL and hands the screens' requests on to them.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final Map<DownloadTaskKey, DownloadTask> taskMap = new LinkedHashMap<DownloadTaskKey, DownloadTask>();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Rebuilds a task for every stored game row, so downloads survive a restart.
     */
    public void init(Context context) {
        Cursor cursor = context.getContentResolver().query(DownloadUris.allDownloadsUri(), null, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                if (cursor.getLong(cursor.getColumnIndex("RESOURCE_TYPE_ID")) != ResourceType.GAME.getId()) {
                    continue;
                }
                DownloadTaskInfo task = new DownloadTaskInfo(context, cursor);
                taskMap.put(new DownloadTaskKey(task.getId()), task);
            }
        } finally {
            cursor.close();
        }
        DebugLog.download("DownloadManager.init tasks=" + taskMap.size());
    }

    /**
     * Follows a game row that an older screen wrote to the provider itself, as init does for the
     * stored rows, so the engine's finished file is moved and installed; a task held for the same
     * URL gives way to it.
     */
    public void follow(Context context, Uri row) {
        Cursor cursor = context.getContentResolver().query(row, null, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                DownloadTaskInfo task = new DownloadTaskInfo(context, cursor);
                removeTask(getTaskInfo(task.getId()));
                taskMap.put(new DownloadTaskKey(task.getId()), task);
            }
        } finally {
            cursor.close();
        }
    }

    public Map<DownloadTaskKey, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public boolean contains(String url) {
        return taskMap.get(new DownloadTaskKey(url)) != null;
    }

    public boolean hasTask(String url) {
        return contains(url);
    }

    /**
     * A URL that already has a task keeps it; the new task is not started.
     */
    public void addTask(String url, DownloadTask task) {
        DownloadTaskKey key = new DownloadTaskKey(url);
        if (task == null || TextUtils.isEmpty(url) || taskMap.containsKey(key)) {
            return;
        }
        taskMap.put(key, task);
        task.startDownload();
    }

    public DownloadTask getTaskInfo(String url) {
        return taskMap.get(new DownloadTaskKey(url));
    }

    public void addListener(String url, DownloadListener listener) {
        DownloadTask task = getTaskInfo(url);
        if (task != null) {
            task.addListener(listener);
        }
    }

    public void removeListener(String url, DownloadListener listener) {
        DownloadTask task = getTaskInfo(url);
        if (task != null) {
            task.removeListener(listener);
        }
    }

    /**
     * 65536 when there is no task for the URL.
     */
    public int getStatus(String url) {
        DownloadTask task = getTaskInfo(url);
        return task != null ? task.getState() : 65536;
    }

    public void pause(String url) {
        DownloadTask task = getTaskInfo(url);
        if (task != null) {
            task.stop();
        }
    }

    public void resume(String url) {
        DownloadTask task = getTaskInfo(url);
        if (task != null) {
            task.start();
        }
    }

    public void startTask(String url) {
        resume(url);
    }

    /**
     * Cancels the download and forgets the task, even when none was held.
     */
    public void cancelTask(Context context, String url) {
        DownloadTask task = taskMap.remove(new DownloadTaskKey(url));
        if (task != null) {
            // The caller's screen shows the progress of the removal.
            task.attach(context);
            task.cancel();
        }
    }

    public void removeTask(Context context, String url) {
        cancelTask(context, url);
    }

    /**
     * Forgets the task without touching its row.
     */
    public void removeTask(DownloadTask task) {
        for (Map.Entry<DownloadTaskKey, DownloadTask> entry : taskMap.entrySet()) {
            if (entry.getValue() == task) {
                taskMap.remove(entry.getKey());
                task.release();
                return;
            }
        }
    }

    /**
     * Forgets the game task whose file is at the given path; ApkManager removes its row with the
     * file.
     */
    public void removeDownload(String path) {
        for (DownloadTask task : new ArrayList<DownloadTask>(taskMap.values())) {
            if (task.getItemFactory() != null && path != null && path.equals(task.getItemFactory().resolve(65537))) {
                removeTask(task);
            }
        }
    }

    /**
     * An installed game needs its task no more.
     */
    public void onPackageInstalled(String packageName) {
        for (DownloadTask task : new ArrayList<DownloadTask>(taskMap.values())) {
            if (task.getItemFactory() != null && packageName != null
                    && packageName.equals(task.getItemFactory().resolve(65538))) {
                removeTask(task);
                return;
            }
        }
    }
}
