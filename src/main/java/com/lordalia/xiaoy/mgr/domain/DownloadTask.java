/*
 * Represents one game download as the in-memory copy of a row in the download content provider,
 * and moves that row between status and control codes. TaskCursorReader fills a task from a cursor
 * row. startIfReady runs canStart, which consults DownloadQueue, the status and control codes,
 * retry timing, network and free space, and on success writes STATUS 73 and CONTROL 60 to the row
 * and enqueues the task. startDownload writes STATUS 75 and CONTROL 60 and hands a new
 * DownloadThread to the executor. Every write goes through getUri, so id and componentId must be
 * set before one.
 */
package com.lordalia.xiaoy.mgr.domain;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.mgr.TaskManager;
import com.lordalia.xiaoy.mgr.download.DownloadExecutor;
import com.lordalia.xiaoy.mgr.download.DownloadQueue;
import com.lordalia.xiaoy.mgr.download.DownloadThread;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.provider.DownloadUris;

/**
 * 客户端游戏下载任务
 */
public class DownloadTask {
    private static String TAG = "Task";
    private Context context;
    private DownloadExecutor queue;
    private Handler handler;
    public int status;
    public long id;
    public String url;
    public String path;
    public String gameId;
    public int maxRetryCount;//最大重试次数
    public int retryCount = 0;//当前重试次数
    public String etag;
    public String etagAlt;
    public long lastModification;//上次修改时间
    public String iconUrl;
    public String iconUrlExtend;
    public String gameImage;
    public Long resourceTypeId;
    public String name;
    public String enName;
    public int componentId;
    public String upgrade;
    public String packageName;
    public String versionName;
    public int versionCode;
    /**
     * Holds -1 until a row is read; readInto overwrites it with TOTAL_BYTES.
     */
    public long totalBytes = -1L;
    public long currentBytes = 0L;
    public long totalTime = 0L;
    public int control;
    private String createdDate;


    /**
     * The context serves content-provider writes and the executor serves network checks and thread
     * execution; the handler is stored but not read by any method here.
     */
    public DownloadTask(Context context, DownloadExecutor queue, Handler handler) {
        this.context = context;
        this.queue = queue;
        this.handler = handler;
    }

    private String operate;
    private String operateId;
    private String operatePicUrl;
    private String dataPackageName;
    private String dataPackageDecompressionDir;
    private String dataPackageUrl;

    public String getOperate() {
        return operate;
    }

    public String getOperateId() {
        return operateId;
    }

    public String getOperatePicUrl() {
        return operatePicUrl;
    }

    public String getDataPackageDecompressionDir() {
        return dataPackageDecompressionDir;
    }

    public String getDataPackageName() {
        return dataPackageName;
    }

    public String getDataPackageUrl() {
        return dataPackageUrl;
    }

    public void startDownload() {

        // The thread is created before the status write, and only the provider row receives
        // CONTROL 60; the in-memory control field keeps its old value.
        DownloadThread item = DownloadThread.create(context, queue, this);
        DebugLog.download("Task.startDownloadThread mStatus,mControl:" + status + "," + control);
        // Skips the provider update only when both codes already match, e.g. status 75 with
        // control 62 still triggers a write.
        if (status != 75 || control != 60) {
            this.status = 75;
            ContentValues values = new ContentValues();
            values.put("STATUS", this.status);
            values.put("CONTROL", 60);
            context.getContentResolver().update(getUri(), values, null, null);
        }
        queue.execute(item);
    }


    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPath() {
        return path;
    }


    public Long getTotalBytes() {
        return totalBytes;
    }


    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && o instanceof DownloadTask) {
            DownloadTask other = (DownloadTask) o;
            String url = other.getUrl();
            // Equal tasks need both the same URL and the same row id; this task's url must be
            // non-null or the call throws.
            return getUrl().equals(url) && this.id == other.id;
        }
        return false;
    }

    /**
     * Maps the cursor's current row onto a task; the caller positions the cursor, and each lookup
     * throws IllegalArgumentException if a column is missing from the projection.
     */
    public static class TaskCursorReader {


        private Cursor cursor;

        public TaskCursorReader(Cursor c) {
            this.cursor = c;
        }

        public DownloadTask createTask(Context context, DownloadExecutor queue, Handler handler) {
            DownloadTask task = new DownloadTask(context, queue, handler);
            readInto(task);
            return task;
        }

        /**
         * Overwrites every persisted field of dst, so an existing task can be refreshed from a
         * newer row without creating a new object.
         */
        public void readInto(DownloadTask dst) {
            dst.id = getLong("_ID");
            dst.url = getString("URL");
            dst.gameId = getString("GAME_ID");
            dst.name = getString("NAME");
            dst.enName = getString("EN_NAME");
            dst.componentId = getInt("COMPONENT_ID");
            dst.resourceTypeId = getLong("RESOURCE_TYPE_ID");
            dst.upgrade = getString("IS_UPGRADE");
            dst.packageName = getString("PACKAGE_NAME");
            dst.path = getString("PATH");
            dst.status = getInt("STATUS");

            dst.totalTime = getLong("TOTAL_TIME");
            dst.lastModification = getLong("LAST_MODIFICATION");
            dst.createdDate = getString("CREATED_DATE");
            dst.iconUrl = getString("ICON_URL");
            dst.iconUrlExtend = getString("ICON_URL_EXTEND");
            dst.gameImage = getString("GAME_IMAGE");
            dst.versionName = getString("VERSION_NAME");
            dst.versionCode = getInt("VERSION_CODE");
            dst.totalBytes = getLong("TOTAL_BYTES");
            dst.maxRetryCount = getInt("MAX_RETRY_COUNT");
            dst.retryCount = getInt("RETRY_COUNT");
            dst.etag = getString("ETAG");
            dst.etagAlt = getString("ETAG");
            dst.operate = getString("OPERATE");
            dst.operateId = getString("OPERATE_ID");
            dst.operatePicUrl = getString("OPERATE_PIC_URL");

            dst.dataPackageName = getString("DATA_PAKAGE_NAME");
            dst.dataPackageDecompressionDir = getString("DATA_PAKAGE_DECOMPRESSION_DIR");
            dst.dataPackageUrl = getString("DATA_PAKAGE_URL");

            // Assigned only when the stored value differs, which leaves the field equal to the
            // column value either way.
            long currentBytes = getLong("CURRENT_BYTES");
            if (currentBytes != dst.currentBytes) {
                dst.currentBytes = currentBytes;
            }
            // The lock is the reader itself, not the task, so it orders CONTROL reads only among
            // threads sharing this reader.
            synchronized (this) {
                dst.control = getInt("CONTROL");
            }
        }

        private String getString(String column) {
            int index = cursor.getColumnIndexOrThrow(column);
            String s = cursor.getString(index);
            // Empty text and SQL NULL both become null, so callers test for null alone.
            return (TextUtils.isEmpty(s)) ? null : s;
        }

        /**
         * Boxed results are unboxed into int fields such as componentId and stored as-is in the
         * Long resourceTypeId.
         */
        private Integer getInt(String column) {
            return cursor.getInt(cursor.getColumnIndexOrThrow(column));
        }

        private Long getLong(String column) {
            return cursor.getLong(cursor.getColumnIndexOrThrow(column));
        }
    }

    /**
     * 获取当前资源的URI对象
     */
    public Uri getUri() {
        // Appends id to the component's download URI, e.g. componentId 3 and id 42 address row 42
        // within component 3's collection.
        return ContentUris.withAppendedId(DownloadUris.downloadUri(componentId), id);
    }

    /**
     * now must share a clock with lastModification, because it is passed on to the retry
     * calculation and compared with its result.
     */
    public void startIfReady(long now) {

        if (!canStart(now)) {
            // A blocked task holding STATUS 73 with CONTROL 61 is dropped from DownloadQueue's
            // pending list by id.
            if (status == 73 && control == 61) {
                DebugLog.info("Task.startIfReady : dequeueWriteDownload mId is " + id);
                DownloadQueue.getInstance().removePending(id);
            }

            return;
        }
        DebugLog.download("Task Service spawning thread to handle download " + url);

        DebugLog.download("Task startIfReady task status , mid " + status + "," + id);
        if (status != 73 || control != 60) {
            this.status = 73;
            ContentValues values = new ContentValues();
            values.put("STATUS", this.status);
            values.put("CONTROL", 60);
            context.getContentResolver().update(getUri(), values, null, null);
        }

        // The provider row is updated before the task is handed to DownloadQueue.
        DownloadQueue.getInstance().enqueue(this);

    }

    /**
     * Checks run in a fixed order: a task already queued or active, status 80, or control 61 or 63
     * refuses a start before control 62 or the status switch can allow one.
     */
    private boolean canStart(long now) {
        if (DownloadQueue.getInstance().isQueuedOrActive(id)) {
            //正在下载中
            return false;
        }

        if (status == 80) {
            //请求暂停
            return false;
        }

        if (control == 61 || control == 63) {
            return false;
        }

        // CONTROL 62 lets any status other than 75, 501 and 506 start before the switch is reached.
        if (status != 75 && status != 501 && status != 506 && control == 62) {
            return true;
        }

        switch (this.status) {
            case 73:
            case 75:
                return true;

            case 74: {
                //重试的延时时间
                long next = computeRetryDelay(now);
                // Ready once the retry time has passed; otherwise a wakeup is scheduled for the
                // gap, e.g. now 1000 and next 10000 schedule a wakeup after 9000.
                if (next <= now) {
                    return true;
                } else {
                    TaskManager.getInstance(context).scheduleWakeup(next - now);
                    return false;
                }
            }

            // Status 501 is excluded from the earlier control-62 shortcut, so it starts only with
            // control 62 and when checkNetwork returns 1.
            case 501:
                if (control != 62) {
                    return false;
                }
                return checkNetwork() == 1;

            case 506:
                // Status 506 starts whenever FileUtils reports free space, with any control value
                // that passed the 61 and 63 check.
                return FileUtils.hasFreeSpace();
            case 104:
            default:
                return false;
        }
    }


    /**
     * 检测当前网络情况
     */
    public int checkNetwork() {

        // Any non-null network info counts as connected; canStart compares the result only with 1.
        if (queue.getNetworkInfo() != null) {
            //有网络
            return 1;
        } else {
            //没有网络
            return 2;
        }
    }


    /**
     * @return 下次重试的时间
     */
    public long computeRetryDelay(long now) {
        // The String.format work happens only when debug logging is enabled.
        if (DebugLog.enabled) {
            DebugLog.download(String.format("retry task name=%s,control=%s,status=%s", name, control, status));
        }
        //当前重试次数不超过设置的最大重试次数
        if (retryCount <= maxRetryCount) {
            // Retry count 4 gives delay 9, so the result is lastModification + 9000; count 12
            // gives 33, capped to 30 for lastModification + 30000.
            int delay = (retryCount - 1) * 3;
            if (delay > 30) {
                delay = 30;
            }
            return lastModification + delay * 1000;
        }

        // Past the retry limit the provider row, not this object, gets STATUS 72 and CONTROL 60;
        // returning now + 5000 makes canStart schedule a 5000 wakeup and refuse to start.
        ContentValues values = new ContentValues();
        values.put("STATUS", 72);
        values.put("CONTROL", 60);
        context.getContentResolver().update(getUri(), values, null, null);
        DebugLog.info("retry much times");
        return now + 5000;
    }

    public void clear() {
    }
}
