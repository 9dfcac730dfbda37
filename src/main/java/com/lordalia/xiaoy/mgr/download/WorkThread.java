/*
 * Base for download threads: it turns a Task into a mutable State, reopens partial files so a
 * download can resume, and writes progress, header values and the final status to the task's row
 * through the content resolver. A download has a main file at mPath and may also have a data
 * package, which is enabled only when the task has both a decompression dir and a package URL.
 * With a data package, the current byte count and TOTAL_BYTES come from the package file rather
 * than the main file. While bytes arrive, reportProgress limits how often rows are written and
 * feeds a rolling speed average. At the end, the cleanup methods close the streams and delete the
 * file only when the final status is 601; newInstance always builds a NetworkWorkThread.
 */
package com.lordalia.xiaoy.mgr.download;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.mgr.domain.Task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作线程，负责异步执行下载任务并将下载进度和结果存入文件系统和数据库。
 */
abstract public class WorkThread extends Thread {

    /**
     * Supplies the clock used for LAST_MODIFICATION and for timing progress reports.
     */
    protected SystemFacade mSystemFacade;
    protected Context mContext;
    protected StorageManager mStorageManager;
    protected Task mTask;
    protected String stopMsg;

    /**
     * Set once in the constructor; it decides whether byte counts and TOTAL_BYTES follow the main
     * file or the data package.
     */
    protected boolean hasDataPackage;


    protected int     stopCode = -1;

    /**
     * 状态信息
     */
    class State {

        /**
         * Per-download state seeded from the Task; the setup methods fill in streams, offsets and
         * ETags, and the database update methods read them back.
         */
        public String mRequestUri;
        public String mNewUri;
        /** 文件存储地址 */
        public String mPath;

        //=============================================
        //dataPackage
        public String datapackage_mHeaderETag;

        public String dataPakage_name;
        /** 数据包解压地址 */
        public String mDataPackagePath;
        public String dataPakage_url;

        /**
         * Opened in append mode by setupDataPackageDestinationFile, then closed and set to null by
         * closeDataPackageDestination.
         */
        public FileOutputStream mDataPackageStream;
        //===============================================
        public String mHeaderETag;
        /** 输出流 */
        public FileOutputStream mStream;
        public boolean mCountRetry = false;
        public int mRetryAfter = 0;

        /** 下载文件总大小  */
        public long mTotalBytes = -1;
        /** 当前已下载文件长度  */
        public long mCurrentBytes = 0;
        public long mTotalTime = 0L;

        /** 是否为断点续传 */
        public boolean mContinuingDownload = false;
        /**
         * Both are updated only after progress has been saved; mTimeLastNotification starts at 0,
         * so the first report passes once the clock exceeds MIN_PROGRESS_TIME.
         */
        public long mBytesNotified = 0;
        public long mTimeLastNotification = 0;
        /** 重定向次数 */
        public int mRedirectCount = 0;

        public long mStartTime;
        /** 速度 */
        public long mSpeed = 0L;

        public long obbSize;

        public boolean needStorpThread(){
            return false;
        }

        /**
         * Totals, current bytes and elapsed time come from the task, so a resumed download keeps
         * its earlier counts; mStartTime marks the start of this session only.
         */
        public State(Task task) {
            mRequestUri = task.mUrl;
            mPath = task.mPath;

            mTotalBytes = task.mTotalBytes;
            mCurrentBytes = task.mCurrentBytes;
            mTotalTime = task.mTotalTime;
            mStartTime = System.currentTimeMillis();

            dataPakage_name = task.getDataPakage_name();
            mDataPackagePath = task.getDataPakage_decompressionDir();
            dataPakage_url = task.getDataPakage_url();
        }

        private final int mSpeedQueueSize = 5;
        /**
         * Maps sample time to bytes downloaded; insertion order makes the first key the oldest
         * sample.
         */
        private Map<Long, Long> mSpeedQueue = new LinkedHashMap<>();

        /**
         * 记录采样点，并以相邻采样点之间速度的平均值作为当前速度
         */
        public synchronized void reportSpeed(Long time, Long cur) {

            // The oldest sample is dropped before the put once six are held, so at most six
            // samples and five intervals are averaged.
            if (mSpeedQueue.keySet().size() > mSpeedQueueSize) {
                Long remv = mSpeedQueue.keySet().iterator().next();
                mSpeedQueue.keySet().remove(remv);
            }
            mSpeedQueue.put(time, cur);
            if (mSpeedQueue.keySet().size() > 1) {
                // The first key only seeds prevTime and prevSize; each later key yields one rate
                // against the sample before it.
                Long prevTime = 0L;
                Long prevSize = 0L;
                List<Long> speedList = new ArrayList<>();
                Iterator iterator = mSpeedQueue.keySet().iterator();
                while (iterator.hasNext()) {
                    if (prevTime != 0L) {
                        Long sampleTime = (Long) iterator.next();
                        Long sampleSize = mSpeedQueue.get(sampleTime);

                        Long period = sampleTime - prevTime;
                        Long size = sampleSize - prevSize;

                        // Scaling runs before the integer division, so only the fraction of a byte
                        // per second is dropped. Example: 500000 bytes over 1000 ms gives
                        // 500000 * 1000 / 1000 = 500000 bytes per second.
                        Long s = Long.valueOf(size * 1000 / period);
                        speedList.add(s);
                        prevTime = sampleTime;
                        prevSize = sampleSize;
                        continue;
                    }
                    prevTime = (Long) iterator.next();
                    prevSize = mSpeedQueue.get(prevTime);
                }
                if (speedList.size() > 0) {
                    Long speed = 0L;
                    for (Long s : speedList) {
                        speed += s;
                    }
                    // Plain mean of the interval rates, e.g. samples (1000 ms, 0), (2000 ms,
                    // 500000), (3000 ms, 1500000) give 500000 and 1000000 bytes/s, so mSpeed =
                    // 750000.
                    mSpeed = Long.valueOf(speed) / speedList.size();
                }
            }
        }
    }


    /**
     * hasDataPackage is true only when both the decompression dir and the package URL are
     * non-empty.
     */
    protected WorkThread(Context context, SystemFacade systemFacade, Task task) {
        mContext = context;
        mSystemFacade = systemFacade;
        mTask = task;
        mStorageManager = StorageManager.getInstance();
        hasDataPackage = !TextUtils.isEmpty(task.getDataPakage_decompressionDir()) &&
                !TextUtils.isEmpty(task.getDataPakage_url());
    }

    /**
     * Every task gets a NetworkWorkThread here, whatever its contents.
     */
    public static WorkThread newInstance(Context context, SystemFacade systemFacade, Task task) {

        WorkThread currentThread = new NetworkWorkThread(context, systemFacade, task);

        return currentThread;
    }


    /**
     * 更新文件的最终状态，在数据库中更新任务状态。
     */
    void notifyDownloadCompleted(int status, boolean countRetry, int retryAfter, String filename, String uri, String
            errorMsg, String remarkMsg) {
        // The final status is reported only by writing it to the task's row.
        notifyThroughDatabase(status, countRetry, retryAfter, filename, uri, errorMsg, remarkMsg);

    }


    /**
     * 将任务最终状态写入数据库
     */
    void notifyThroughDatabase(int status, boolean countRetry, int retryAfter, String pathDir, String uri, String
            errorMsg, String remarkMsg) {
        // Columns are added only when they have a value, so the update leaves every omitted column
        // as it was.
        ContentValues values = new ContentValues();
        values.put("STATUS", status);
        if (uri != null) {
            values.put("URL", uri);
        }
        values.put("LAST_MODIFICATION", mSystemFacade.currentTimeMillis());
        if (retryAfter > 0) {
            values.put("MAX_RETRY_COUNT", retryAfter);
        }
        // Without countRetry the counter resets to 0; with it, the task's count goes up by one,
        // e.g. 2 becomes 3.
        if (!countRetry) {
            values.put("RETRY_COUNT", 0);
        } else {
            int retCount = mTask.mRetryCount;

            values.put("RETRY_COUNT", (retCount + 1));
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            values.put("ERROR_MSG", errorMsg);
        }

        if (!TextUtils.isEmpty(remarkMsg)) {
            values.put("REMARK", remarkMsg);
        }


        mContext.getContentResolver().update(mTask.getTaskUri(), values, null, null);

    }

    /**
     * 清理目标文件：关闭输出流，状态为601时删除数据包文件
     */
    void cleanupDataPackageDestination(State state, int finalStatus) {
        // The stream is closed before the delete; with any status other than 601 the partial file
        // stays on disk for setupDataPackageDestinationFile to resume from.
        closeDataPackageDestination(state);
        if (state.mDataPackagePath != null) {
            if (finalStatus == 601) {
                if (MLog.isShowLog) {
                    String mess = "WorkThread.cleanupDestination : download error status = " + finalStatus
                            + ",mDataPackagePath = "+ state.mDataPackagePath;
                    MLog.v(mess);
                    FileUtils.appendLog(mess);
                }
                new File(state.mDataPackagePath).delete();
            }
        }
    }

    /**
     * 清理目标文件：关闭输出流，状态为601时删除下载文件
     */
    void cleanupDestination(State state, int finalStatus) {
        // Closes first, then deletes only on status 601; the kept partial files are what
        // setupDestinationFile reopens in append mode.
        closeDestination(state);
        if (state.mPath != null) {
            if (finalStatus == 601) {
                if (MLog.isShowLog) {
                    String mess = "WorkThread.cleanupDestination : download error status = " + finalStatus
                            + ",path = "+ state.mPath;
                    MLog.v(mess);
                    FileUtils.appendLog(mess);
                }
                new File(state.mPath).delete();
            }
        }
    }

    /**
     * 检查网络
     */
    abstract void checkConnectivity() throws StopRequestException;

    /**
     * 报告进度（间接，通过数据库）
     */
    void reportProgress(State state) {
        final long now = mSystemFacade.currentTimeMillis();
        // Rows are written at most once per MIN_PROGRESS_TIME; calls in between change nothing,
        // not even the speed samples.
        if (now - state.mTimeLastNotification > XYConstants.MIN_PROGRESS_TIME) {
            state.reportSpeed(now, state.mCurrentBytes);
            // Elapsed time adds up across sessions, e.g. 60000 ms stored on the task plus 5000 ms
            // since mStartTime saves TOTAL_TIME 65000.
            long time = now - state.mStartTime;
            persistProgress(state, state.mTotalTime + time, state.mSpeed);
            state.mBytesNotified = state.mCurrentBytes;
            state.mTimeLastNotification = now;
        }
    }

    /**
     * 将进度信息存入数据库。
     */
    void persistProgress(State state, long time, long speed) {
        ContentValues values = new ContentValues();
        values.put("CURRENT_BYTES", state.mCurrentBytes);
        // Writing an empty ERROR_MSG clears any earlier error text while bytes are still arriving.
        values.put("ERROR_MSG", "");
        values.put("TOTAL_TIME", time);
        values.put("SPEED", speed);
        mContext.getContentResolver().update(mTask.getTaskUri(), values, null, null);
    }

    /**
     * 关闭数据包输出流
     */
    protected void closeDataPackageDestination(State state) {
        // Setting the field to null makes repeat calls do nothing; if close throws, the exception
        // is only logged and the field stays set.
        try {
            if (state.mDataPackageStream != null) {
                state.mDataPackageStream.close();
                state.mDataPackageStream = null;
            }
        } catch (IOException ex) {
            MLog.v("exception when closing the file after download : " + ex);
        }
    }

    /**
     * 关闭目标文件输出流
     */
    protected void closeDestination(State state) {
        try {
            if (state.mStream != null) {
                state.mStream.close();
                state.mStream = null;
            }
        } catch (IOException ex) {
            MLog.v("exception when closing the file after download : " + ex);
        }
    }


    /**
     * 将数据包的ETag和总大小写入数据库
     */
    void updateDataPackageDatabaseFromHeaders(State state) {
        ContentValues values = new ContentValues();
        if (state.datapackage_mHeaderETag != null) {
            values.put("DATAPACKAGE_ETAG", state.datapackage_mHeaderETag);
        }
        // Totals of 0 or -1 are never written, so the stored TOTAL_BYTES stays as it was.
        if (state.mTotalBytes > 0) {
            values.put("TOTAL_BYTES", state.mTotalBytes);
        }
        mContext.getContentResolver().update(mTask.getTaskUri(), values, null, null);
    }

    /**
     * 将ETag和总大小写入数据库
     */
    void updateDatabaseFromHeaders(State state) {
        ContentValues values = new ContentValues();
        if (state.mHeaderETag != null) {
            values.put("ETAG", state.mHeaderETag);
        }
        // With a data package, TOTAL_BYTES is written by updateDataPackageDatabaseFromHeaders
        // instead, so the two calls never both set it.
        if (!hasDataPackage && state.mTotalBytes > 0) {
            values.put("TOTAL_BYTES", state.mTotalBytes);
        }
        mContext.getContentResolver().update(mTask.getTaskUri(), values, null, null);
    }

    /**
     * 若数据包文件已存在且非空，以追加方式打开并继续下载；空文件则删除。
     */
    protected void setupDataPackageDestinationFile(State state) throws StopRequestException {

        // mDataPackagePath is the value hasDataPackage checks; a null path would make new File
        // throw NullPointerException.
        File f = new File(state.mDataPackagePath);
        if (f.exists()) {
            long fileLength = f.length();
            // An empty file is deleted and mCurrentBytes keeps the value taken from the task.
            if (fileLength == 0) {
                if (MLog.isShowLog) {
                    MLog.i("file length is 0 ; mDataPackagePath is " + state.mDataPackagePath);
                }
                f.delete();
            } else {
                try {
                    // Opens only when no stream is held, so repeat calls do not open a second
                    // handle on the file.
                    if (null == state.mDataPackageStream)
                        state.mDataPackageStream = new FileOutputStream(state.mDataPackagePath, true);
                } catch (FileNotFoundException exc) {
                    throw new StopRequestException(203, "缺少文件...", exc);
                }
                // The resume offset is the file's length, and the ETag comes from the task row, so
                // both match the bytes already on disk.
                state.mCurrentBytes = fileLength;
                state.datapackage_mHeaderETag = mTask.datapackage_mETag;
                state.mContinuingDownload = true;
            }
        }
    }

    /**
     * 若目标文件已存在且非空，以追加方式打开mStream并继续下载；空文件则删除。
     * 没有数据包时，mCurrentBytes取文件长度。
     */
    protected void setupDestinationFile(State state) throws StopRequestException {
        // With no path, nothing is opened and mCurrentBytes keeps the task's value.
        if (TextUtils.isEmpty(state.mPath)) {
            return;
        }
        File f = new File(state.mPath);
        if (f.exists()) {
            long fileLength = f.length();
            // Set before the empty-file check, so without a data package a zero-length file leaves
            // mCurrentBytes at 0, and a 4096-byte file resumes at 4096.
            if (!hasDataPackage) {
                state.mCurrentBytes = fileLength;
            }
            if (fileLength == 0) {
                MLog.i("file length is 0 ; path is " + state.mPath);
                f.delete();
            } else {
                try {
                    // Unlike the data package variant, this opens a new append stream on every
                    // call.
                    state.mStream = new FileOutputStream(state.mPath, true);
                } catch (FileNotFoundException exc) {
                    throw new StopRequestException(203, "缺少文件...", exc);
                }
                state.mHeaderETag = mTask.mETag;
                state.mContinuingDownload = true;
            }
        }
    }


}
