/*
 * Base for a download thread whose subclasses implement runDownload, with shared helpers that keep
 * the task's provider row in step with the run. Each helper builds ContentValues and updates the
 * row at the item's URI. resumeFromFile prepares a DownloadInfo from a partial file,
 * updateProgress is throttled for frequent calls, and cleanupFile releases the file. DownloadInfo
 * carries the state between them.
 */
package com.lordalia.xiaoy.mgr.download;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.utils.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class DownloadTask extends Thread {
    protected int status = -1;
    protected Context context;
    protected com.lordalia.xiaoy.mgr.domain.DownloadTask downloadItem;
    protected DownloadStorage manager;
    protected DownloadExecutor request;

    protected DownloadTask(Context context, DownloadExecutor environment,
                           com.lordalia.xiaoy.mgr.domain.DownloadTask item) {
        this.context = context;
        this.request = environment;
        this.downloadItem = item;
        this.manager = DownloadStorage.getInstance();
    }

    /**
     * Factory that hands back a DownloadThread for the given item.
     */
    public static DownloadThread create(Context context, DownloadExecutor environment,
                                      com.lordalia.xiaoy.mgr.domain.DownloadTask item) {
        return new DownloadThread(context, environment, item);
    }

    /**
     * Closes the output stream and deletes the file when the final status is 601.
     */
    static void cleanupFile(DownloadInfo info, int finalStatus) {
        try {
            if (info.outputStream != null) {
                info.outputStream.close();
                info.outputStream = null;
            }
        } catch (IOException e) {
            Logger2.logError("exception when closing the file after download : " + e);
        }
        // The stream is closed before the delete is tried, and any other final status keeps the
        // file on disk.
        if (info.filePath != null && finalStatus == 601) {
            new File(info.filePath).delete();
        }
    }

    abstract void runDownload() throws StopRequestException;

    final void updateStatus(int newStatus, boolean incrementRetry, int maxRetryCount, String errorMsg, String remark) {
        ContentValues values = new ContentValues();
        values.put("STATUS", Integer.valueOf(newStatus));
        values.put("LAST_MODIFICATION", Long.valueOf(System.currentTimeMillis()));
        // A count of zero or less leaves the stored maximum unchanged.
        if (maxRetryCount > 0) {
            values.put("MAX_RETRY_COUNT", Integer.valueOf(maxRetryCount));
        }
        // Without a retry the count resets to 0; with one it is the item's stored count plus one,
        // e.g. 2 becomes 3.
        if (!incrementRetry) {
            values.put("RETRY_COUNT", Integer.valueOf(0));
        } else {
            values.put("RETRY_COUNT", Integer.valueOf(this.downloadItem.retryCount + 1));
        }
        // Empty or null texts are skipped, so an earlier ERROR_MSG or REMARK stays in the row.
        if (!TextUtils.isEmpty(errorMsg)) {
            values.put("ERROR_MSG", errorMsg);
        }
        if (!TextUtils.isEmpty(remark)) {
            values.put("REMARK", remark);
        }
        this.context.getContentResolver().update(this.downloadItem.getUri(), values, null, null);
    }

    /**
     * Writes to the provider at most once per AppConstants.timeoutMillis milliseconds, so frequent calls
     * from the read loop stay cheap.
     */
    final void updateProgress(DownloadInfo info) {
        long now = System.currentTimeMillis();
        if (now - info.lastUpdateTime > AppConstants.timeoutMillis) {
            info.recordProgress(Long.valueOf(now), Long.valueOf(info.currentBytes));
            // Total time spans runs: prior time plus time since this DownloadInfo was built, e.g.
            // 60000 + 15000 = 75000.
            long totalTime = info.priorTime + (now - info.startTime);
            long speed = info.speed;
            ContentValues values = new ContentValues();
            values.put("CURRENT_BYTES", Long.valueOf(info.currentBytes));
            // Each progress write clears any error message left from before.
            values.put("ERROR_MSG", "");
            values.put("TOTAL_TIME", Long.valueOf(totalTime));
            values.put("SPEED", Long.valueOf(speed));
            this.context.getContentResolver().update(this.downloadItem.getUri(), values, null, null);
            info.currentBytes = info.currentBytes;
            // Set only after a write, so skipped calls do not push the next write further away.
            info.lastUpdateTime = now;
        }
    }

    final void updateHeaders(DownloadInfo info) {
        ContentValues values = new ContentValues();
        // Only known values are written: a null ETag or a total of zero or less leaves those
        // columns as they are.
        if (info.etag != null) {
            values.put("ETAG", info.etag);
        }
        if (info.totalBytes > 0L) {
            values.put("TOTAL_BYTES", Long.valueOf(info.totalBytes));
        }
        this.context.getContentResolver().update(this.downloadItem.getUri(), values, null, null);
    }

    /**
     * Reopens a partially downloaded file for appending; an empty file is deleted instead.
     */
    final void resumeFromFile(DownloadInfo info) throws StopRequestException {
        // With no path or no file at the path, info is left unchanged.
        if (!TextUtils.isEmpty(info.filePath)) {
            File file = new File(info.filePath);
            if (file.exists()) {
                long length = file.length();
                // A zero-length file is removed and not reopened, so outputStream stays null and
                // currentBytes is not changed here.
                if (length == 0L) {
                    file.delete();
                } else {
                    try {
                        // Append mode keeps the bytes already on disk, and the file length becomes
                        // the resume offset, e.g. a 5000-byte file sets currentBytes to 5000.
                        info.outputStream = new FileOutputStream(info.filePath, true);
                    } catch (FileNotFoundException e) {
                        throw new StopRequestException(203, "\u7f3a\u5c11\u6587\u4ef6...", e);
                    }
                    info.currentBytes = length;
                    // The ETag comes from the stored item, not from the file.
                    info.etag = this.downloadItem.etag;
                    info.resuming = true;
                }
            }
        }
    }
}
