package com.lordalia.xiaoy.moduler.download;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.download.listener.ItemFactory;
import com.lordalia.xiaoy.moduler.download.task.DownloadController;
import com.lordalia.xiaoy.moduler.download.task.GameCompletionListener;
import com.lordalia.xiaoy.moduler.download.task.MessageCodes;
import com.lordalia.xiaoy.moduler.provider.DownloadUris;
import com.lordalia.xiaoy.moduler.provider.ProviderHelper;
import com.xy51.libcommon.entity.res.ResourceType;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * A game download. Its row in the mgmt provider (component 1501) is created by DownloadController;
 * the download engine (mgr.TaskManager) fills it in, and an observer on the row turns each change
 * into listener callbacks. A finished apk goes to GameCompletionListener.
 */
public class DownloadTaskInfo extends DownloadTask {

    private static final int COMPLETED = 65536;

    private Context context;
    private String url;
    private String name;
    private String enName;
    private String icon;
    private String iconExtend;
    private String gameImage;
    private String packageName;
    private String versionName;
    private int versionCode;
    private long size;
    private String operate;
    private String operateId;
    private String operatePicUrl;
    private String dataPackageName;
    private String dataPackageDir;
    private String dataPackageUrl;
    private String taskId;

    private int control;
    private int status;
    private int totalBytes = -1;
    private int currentBytes;
    private int speed;
    private int progress;
    private String path;
    private Uri uri;
    private boolean started;
    private boolean observing;

    private DownloadController controller;
    private RowObserver observer;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMPLETED:
                    new GameCompletionListener(name, url, path, uri, context, packageName).onCompleted();
                    break;
                case 65537:
                case 65538:
                case 65539:
                case 65540:
                case 65545:
                    if (msg.what == 65540) {
                        CustomToast.getInstance(XiaoYApplication.get()).showText("存储空间不足");
                    } else if (msg.what == 65539) {
                        CustomToast.getInstance(XiaoYApplication.get()).showText("此游戏需要SD卡才能下载");
                    } else if (msg.what == 65545) {
                        CustomToast.getInstance(XiaoYApplication.get()).showText("网络状态异常,请检查网络.");
                    }
                    // Without a row the task is dropped; otherwise the row stays, paused.
                    if (uri == null) {
                        DownloadManager.getInstance().removeTask(DownloadTaskInfo.this);
                    } else {
                        stop();
                    }
                    break;
            }
        }
    };

    public DownloadTaskInfo(Context context, String url, String name, String enName, String icon,
                            String iconExtend, String gameImage, String packageName, String versionName,
                            int versionCode, long size, String operate, String operateId, String operatePicUrl,
                            String dataPackageName, String dataPackageDir, String dataPackageUrl) {
        this.context = context;
        this.url = url;
        this.name = name;
        this.enName = enName;
        this.icon = icon;
        this.iconExtend = iconExtend;
        this.gameImage = gameImage;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.size = size;
        this.operate = operate;
        this.operateId = operateId;
        this.operatePicUrl = operatePicUrl;
        this.dataPackageName = dataPackageName;
        this.dataPackageDir = dataPackageDir;
        this.dataPackageUrl = dataPackageUrl;
        init();
    }

    /**
     * A task rebuilt from a stored row; it follows that row from now on.
     */
    public DownloadTaskInfo(Context context, Cursor cursor) {
        this.context = context;
        init();
        started = true;
        url = cursor.getString(cursor.getColumnIndex("URL"));
        name = cursor.getString(cursor.getColumnIndex("NAME"));
        enName = cursor.getString(cursor.getColumnIndex("EN_NAME"));
        icon = cursor.getString(cursor.getColumnIndex("ICON_URL"));
        iconExtend = cursor.getString(cursor.getColumnIndex("ICON_URL_EXTEND"));
        gameImage = cursor.getString(cursor.getColumnIndex("GAME_IMAGE"));
        packageName = cursor.getString(cursor.getColumnIndex("PACKAGE_NAME"));
        versionName = cursor.getString(cursor.getColumnIndex("VERSION_NAME"));
        versionCode = cursor.getInt(cursor.getColumnIndex("VERSION_CODE"));
        operate = cursor.getString(cursor.getColumnIndex("OPERATE"));
        operateId = cursor.getString(cursor.getColumnIndex("OPERATE_ID"));
        operatePicUrl = cursor.getString(cursor.getColumnIndex("OPERATE_PIC_URL"));
        dataPackageName = cursor.getString(cursor.getColumnIndex("DATA_PAKAGE_NAME"));
        dataPackageDir = cursor.getString(cursor.getColumnIndex("DATA_PAKAGE_DECOMPRESSION_DIR"));
        dataPackageUrl = cursor.getString(cursor.getColumnIndex("DATA_PAKAGE_URL"));
        taskId = cursor.getString(cursor.getColumnIndex("GAME_ID"));
        readProgress(cursor);
        size = totalBytes;
        uri = Uri.withAppendedPath(DownloadUris.downloadUri(cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"))),
                cursor.getString(cursor.getColumnIndex("_ID")));
        attach(context);
    }

    private void init() {
        controller = new DownloadController(handler);
        observer = new RowObserver();
        itemFactory = new ItemFactory() {
            @Override
            public Object resolve(int position) {
                switch (position) {
                    case 65537:
                        return path;
                    case 65538:
                        return packageName;
                    case 65539:
                        return progress;
                    case 65540:
                        return speed;
                }
                return null;
            }
        };
    }

    private void readProgress(Cursor cursor) {
        control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
        status = cursor.getInt(cursor.getColumnIndex("STATUS"));
        totalBytes = cursor.getInt(cursor.getColumnIndex("TOTAL_BYTES"));
        currentBytes = cursor.getInt(cursor.getColumnIndex("CURRENT_BYTES"));
        int rowSpeed = cursor.getInt(cursor.getColumnIndex("SPEED"));
        // A zero sample keeps the last positive speed.
        if (rowSpeed > 0) {
            speed = rowSpeed;
        }
        path = cursor.getString(cursor.getColumnIndex("PATH"));
        progress = totalBytes > 0 ? (int) ((float) currentBytes / totalBytes * 100) : 0;
    }

    @Override
    public int getState() {
        return MessageCodes.getMessageCode(control, status);
    }

    @Override
    public void startDownload() {
        uri = controller.start(context, url, 1501, ResourceType.GAME.getId(), name, enName, icon, iconExtend,
                gameImage, packageName, versionName, versionCode, new Date(), size, true, operate, operateId,
                operatePicUrl, dataPackageName, dataPackageDir, dataPackageUrl);
        if (uri == null) {
            return;
        }
        attach(context);
        notifyStart();
    }

    @Override
    public void start() {
        if (uri != null) {
            controller.finishTask(context, uri, AppConstants.basePath, (long) totalBytes - currentBytes);
        }
    }

    @Override
    public void stop() {
        if (uri != null) {
            controller.deleteTask(context, uri);
        }
    }

    @Override
    public void cancel() {
        release();
        if (uri != null) {
            controller.removeTask(context, uri);
        }
        for (DownloadListener listener : new ArrayList<DownloadListener>(listeners)) {
            listener.onCancel();
        }
    }

    @Override
    protected void release() {
        context.getContentResolver().unregisterContentObserver(observer);
        observing = false;
    }

    @Override
    public void attach(Context context) {
        this.context = context;
        if (uri != null && !observing) {
            context.getContentResolver().registerContentObserver(uri, false, observer);
            observing = true;
        }
    }

    private void notifyStart() {
        for (DownloadListener listener : new ArrayList<DownloadListener>(listeners)) {
            listener.onStart();
        }
    }

    private void notifyError(int code) {
        if (code == 65554) {
            StatFs sf = new StatFs(new File(AppConstants.basePath).getAbsolutePath());
            long lack = totalBytes - currentBytes - (long) sf.getBlockSize() * sf.getAvailableBlocks();
            Intent intent = new Intent("action_lack_memory");
            intent.setPackage(context.getPackageName());
            intent.putExtra("lack_space", lack);
            context.sendBroadcast(intent);
        }
        for (DownloadListener listener : new ArrayList<DownloadListener>(listeners)) {
            Message msg = new Message();
            msg.what = code;
            listener.onMessage(msg);
        }
    }

    /**
     * Reads the row again on every change and reports its state.
     */
    private class RowObserver extends ContentObserver {
        private boolean netTip;

        RowObserver() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange) {
            Cursor cursor = ProviderHelper.queryDownloads(context, uri, new String[]{"NAME", "COMPONENT_ID", "_ID",
                    "ICON_URL", "STATUS", "CONTROL", "PATH", "TOTAL_BYTES", "CURRENT_BYTES", "SPEED"});
            if (cursor == null) {
                return;
            }
            try {
                if (!cursor.moveToFirst()) {
                    return;
                }
                if (!TextUtils.isEmpty(path)) {
                    started = true;
                }
                readProgress(cursor);
            } finally {
                cursor.close();
            }
            int state = getState();
            DebugLog.download("DownloadTaskInfo " + name + " control,status " + control + "," + status);
            if (!started) {
                notifyStart();
            }
            for (DownloadListener listener : new ArrayList<DownloadListener>(listeners)) {
                switch (state) {
                    case 65538:
                        listener.onPause();
                        break;
                    case 65539:
                        listener.onResume();
                        break;
                    case 65540:
                        listener.onCancel();
                        break;
                    case 65541:
                        listener.onFinish();
                        break;
                    case 65542:
                        listener.onWaiting();
                        break;
                    case 65543:
                        listener.onProgress(progress, status == 74 ? 0 : speed);
                        break;
                }
            }
            switch (state) {
                case 65541:
                    // A burst of finished changes gives one completion, 200 ms after the last.
                    handler.removeMessages(COMPLETED);
                    handler.sendEmptyMessageDelayed(COMPLETED, 200);
                    break;
                case 65545:
                    if (!netTip) {
                        netTip = true;
                        handler.sendEmptyMessage(65545);
                    }
                    notifyError(65545);
                    break;
                case 65554:
                    notifyError(65554);
                    stop();
                    break;
                case 65553:
                    notifyError(65553);
                    break;
            }
        }
    }

    public String getId() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return enName;
    }

    public String getThumbUrl() {
        return icon;
    }

    public String getIconExtend() {
        return iconExtend;
    }

    public String getGameImage() {
        return gameImage;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public long getSize() {
        return size;
    }

    public int getTotalSize() {
        return totalBytes;
    }

    public int getFileSize() {
        return (int) size;
    }

    public String getOperate() {
        return operate;
    }

    public String getOperateId() {
        return operateId;
    }

    public String getOperatePicUrl() {
        return operatePicUrl;
    }

    public String getDataPackageName() {
        return dataPackageName;
    }

    public String getDataPackageDir() {
        return dataPackageDir;
    }

    public String getDataPackageUrl() {
        return dataPackageUrl;
    }

    public String getGameId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getProgress() {
        return progress;
    }

    public int getSpeed() {
        return speed;
    }
}
