/*
 * Tracks one download of the app's own update package. startDownload asks DownloadStarter to
 * create a provider row, then registers DownloadObserver on the returned Uri. Each change to that
 * row makes the observer copy control, status, sizes, speed and path into this task's fields and
 * work out a percentage. It then maps control and status through MessageCodes to choose an action.
 * The shared handler receives DownloadStarter's failure codes and the observer's delayed finish
 * code; on finish it builds an XiaoYCompletionListener, notifies listeners and removes the task
 * from DownloadManager.
 */
package com.lordalia.xiaoy.moduler.download;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.download.task.DownloadStarter;
import com.lordalia.xiaoy.moduler.download.task.MessageCodes;
import com.lordalia.xiaoy.moduler.download.task.XiaoYCompletionListener;
import com.lordalia.xiaoy.moduler.provider.ProviderHelper;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.xy51.libcommon.entity.res.ResourceType;

import java.io.File;

public class AppUpdateDownloadTask extends DownloadTask {

    private Context context;
    /**
     * Latest CONTROL and STATUS read from the provider row; getState maps this pair through
     * MessageCodes each time it is asked.
     */
    private int control;
    private int status;


    private DownloadStarter starter;
    /**
     * Stays null until startDownload gets a row back; every failure branch in the handler uses
     * null to choose between dropping the task from DownloadManager and calling stop.
     */
    private Uri downloadUri;
    private DownloadObserver observer;
    private XiaoYCompletionListener completionListener;

    /**
     * Path column from the last change; a non-empty value here is what sets pathReceived on the
     * following change.
     */
    private String path;
    private long totalBytes;
    private long currentBytes;
    /**
     * Keeps the last positive speed, so a zero or negative read leaves the old value, except that
     * status 74 while downloading forces it to zero.
     */
    private int speed;
    /**
     * Whole percentage from 0 upward, passed to listeners with speed in notifyProgress.
     */
    private int progress;
    private String name;
    private String url;

    /**
     * Re-reads this task's provider row whenever it changes; setUri must be called before
     * registration, which startDownload does.
     */
    private class DownloadObserver extends ContentObserver {
        private Uri uri;

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public DownloadObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Cursor cursor = ProviderHelper.queryDownloads(context, uri, getProjection());
            // With no cursor or no row there is nothing to update, so the old field values stay
            // and no listener is called.
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }
            // Tests the path from an earlier change, before it is overwritten below; so the first
            // change (path still null) calls notifyStarted, and later ones stop once a non-empty
            // path has been stored.
            if (!TextUtils.isEmpty(path)) {
                pathReceived = true;
            }
            //更新本地缓存数据
            control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
            status = cursor.getInt(cursor.getColumnIndex("STATUS"));
            totalBytes = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
            currentBytes = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
            int tempSpeed = cursor.getInt(cursor.getColumnIndex("SPEED"));
            if (tempSpeed > 0) {
                speed = tempSpeed;
            }
            path = cursor.getString(cursor.getColumnIndex("PATH"));
            cursor.close();
            // Float division, for example 2,500,000 of 10,000,000 bytes gives 0.25 and progress
            // 25; with totalBytes 0 and currentBytes 0 the NaN casts to 0.
            float data = (float) currentBytes / totalBytes;
            progress = (int) (data * 100);
            DebugLog.download("mName--->XiaoY---mControl--->" + control + "--->" + status);
            // The code picks at most one of the three cases below; any other code only updates the
            // fields.
            int msgType = MessageCodes.getMessageCode(control, status);
            if (!pathReceived)
                notifyStarted();
            switch (msgType) {
                // finished
                case 65541:
                    DebugLog.debug("DownLoadState.FINISH");
                    // Removing a pending finish before posting it again with a 200 ms delay turns
                    // a burst of finish changes into one completion run, 200 ms after the last.
                    handler.removeMessages(65536);
                    handler.sendEmptyMessageDelayed(65536, 200);
                    break;
                // Status 501 is sent both to the handler, which drops or stops the task, and to
                // listeners as a Message.
                case 65545:
                    handler.sendEmptyMessage(65545);
                    dispatchMessage(65545);
                    break;
                // downloading
                case 65543:
                    DebugLog.download("DownLoadState.DOWNLOADING");
                    if (status == 74) {
                        speed = 0;
                    }
                    notifyProgress();

                    break;

            }


        }
    }

    /**
     * Must name every column onChange reads by name, because getColumnIndex returns -1 for a
     * column that is not in the projection.
     */
    private String[] getProjection() {
        return new String[]{"NAME", "COMPONENT_ID",
                "_ID", "ICON_URL",
                "STATUS", "CONTROL",
                "PATH", "TOTAL_BYTES",
                "CURRENT_BYTES", "SPEED"};
    }

    /**
     * componentId is not stored; startDownload always uses 1503. The handler field is already set
     * when starter is built, since field initialisers run before the constructor body. The task
     * must be built on a thread with a Looper, because both the handler and the observer create a
     * Handler bound to it.
     */
    public AppUpdateDownloadTask(Context context, String name, String url, int componentId) {
        this.context = context;
        this.name = name;
        this.url = url;
        observer = new DownloadObserver();
        starter = new DownloadStarter(handler);
    }

    /**
     * Each failure code shows a toast, then drops the task if no row exists or calls stop if one
     * does.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 65540:
                    CustomToast.getInstance(XiaoYApplication.get()).showText("存储空间不足");
                    if (downloadUri == null) {
                        DownloadManager.getInstance().removeTask(AppUpdateDownloadTask.this);
                    } else {
                        stop();
                    }
                    break;
                case 65537:
                    CustomToast.getInstance(XiaoYApplication.get()).showText("");
                    if (downloadUri == null) {
                        DownloadManager.getInstance().removeTask(AppUpdateDownloadTask.this);
                    } else {
                        stop();
                    }
                    break;
                case 65539:
                    CustomToast.getInstance(XiaoYApplication.get()).showText("此游戏需要SD卡才能下载");
                    if (downloadUri == null) {
                        DownloadManager.getInstance().removeTask(AppUpdateDownloadTask.this);
                    } else {
                        stop();
                    }
                    break;
                case 65536:
                    // Without an apk name it shows a toast and returns, so listeners get no
                    // onFinish and the task stays in DownloadManager.
                    String fileName = XiaoYApplication.get().getXiaoYApkName();
                    if (TextUtils.isEmpty(fileName)) {
                        CustomToast.getInstance(XiaoYApplication.get()).showText("下载异常");
                        return;
                    }
                    // fileName fills XiaoYCompletionListener's first parameter and name its
                    // second, and FileUtils.getDownloadedFile receives them in that order.
                    completionListener = new XiaoYCompletionListener(
                            fileName, name, path, downloadUri, context,
                            "com.lordalia.xiaoy");
                    // The file is moved before listeners hear onFinish and before the task is
                    // dropped.
                    completionListener.onCompleted();
                    notifyFinished();
                    DownloadManager.getInstance().removeTask(AppUpdateDownloadTask.this);
                    break;
                case 65545:
                    if (downloadUri == null) {
                        DownloadManager.getInstance().removeTask(AppUpdateDownloadTask.this);
                    } else {
                        stop();
                    }
                    break;
            }
        }
    };


    /**
     * Before the first change both values are 0, which maps to 65536.
     */
    @Override
    public int getState() {
        return MessageCodes.getMessageCode(control, status);
    }

    @Override
    public void startDownload() {
        // The same time string fills both the simpleName and version arguments.
        String simpleTime = String.valueOf(System.currentTimeMillis());
        downloadUri = starter.start(context, name, 1503, ResourceType.XIAOY.getId(), simpleTime, simpleTime, "", "", "",
                "com.lordalia.xiaoy",
                url, 0, null, -1, true, "", "", "", "", "", "");
        // A null Uri means DownloadStarter has already reported the failure through the handler,
        // so no observer is registered and no start is announced.
        if (downloadUri == null) {
            return;
        }
        observer.setUri(downloadUri);
        // With notifyForDescendants false, only changes to this exact row Uri reach onChange.
        context.getContentResolver().registerContentObserver(downloadUri, false, observer);
        notifyStarted();
    }

    /**
     * Each notify helper does nothing when the inherited listeners collection is null.
     */
    private void notifyStarted() {
        if (listeners == null)
            return;
        for (DownloadListener listener : listeners) {
            listener.onStart();
        }
    }

    private void notifyProgress() {
        if (listeners == null)
            return;
        for (DownloadListener listener : listeners) {
            listener.onProgress(progress, speed);
        }

    }

    private void notifyFinished() {
        if (listeners == null)
            return;
        for (DownloadListener listener : listeners) {
            listener.onFinish();
        }
    }

    /**
     * Builds one Message and hands the same instance to every listener; code 65554 first sends a
     * broadcast.
     */
    private void dispatchMessage(int msgCode) {
        if (listeners == null)
            return;
        Message msg = new Message();
        msg.what = msgCode;
        if (msg.what == 65554) {
            File root = new File(AppConstants.basePath);
            StatFs sf = new StatFs(root.getAbsolutePath());
            long blockSize = sf.getBlockSize();
            long freeBlocks = sf.getAvailableBlocks();
            // The bytes still to fetch minus the free space: 100 MB total, 40 MB done and 50 MB
            // free gives 10 MB lacking; a negative result means enough space.
            long lack_space = totalBytes - currentBytes - freeBlocks * blockSize;
            Intent tIntent = new Intent("action_lack_memory");
            // setPackage limits delivery to receivers in this app.
            tIntent.setPackage(context.getPackageName());
            tIntent.putExtra("lack_space", lack_space);
            context.sendBroadcast(tIntent);
        }
        for (DownloadListener listener : listeners) {
            listener.onMessage(msg);
        }
    }

    @Override
    public void start() {

    }

    /**
     * Stops provider changes from reaching this task through the observer.
     */
    @Override
    protected void release() {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    public void stop() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void removeListener(DownloadListener listener) {

    }

    @Override
    public void attach(Context context) {

    }

    /**
     * Set by the observer once a non-empty path has been stored; nothing in this class sets it
     * back to false.
     */
    boolean pathReceived = false;
}
