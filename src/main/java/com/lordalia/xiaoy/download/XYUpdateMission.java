/*
 * Drives the app's own update download and reports it to mission observers. startMission asks
 * XYUpdateController to create a provider task, then registers a ContentObserver on the returned
 * URI. On each change, the observer reads progress columns, updates the shared byte, speed,
 * percent and state fields, and notifies observers. Finished and error states are routed through
 * mHandler: a success installs via XYUpdateSuccess, unregisters the observer and removes the
 * mission from MissionController. An error either removes the mission or pauses it, depending on
 * whether a task URI exists.
 */
package com.lordalia.xiaoy.download;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.res.ResourceType;
import com.lordalia.xiaoy.download.behavior.IDownloadController;
import com.lordalia.xiaoy.download.behavior.tools.DownLoadState;
import com.lordalia.xiaoy.download.behavior.tools.XYUpdateController;
import com.lordalia.xiaoy.download.behavior.tools.XYUpdateSuccess;
import com.lordalia.xiaoy.provider.ProviderHelper;

import java.io.File;
import java.util.Iterator;

/**
 * @description：小Y更新Mission
 */

public class XYUpdateMission extends ABSMission {

    public static final int DOWNLOAD_SUCCESS = 0x10000;
    private Context mContext;
    private String mUrl;
    private String mVersionName;
    private XYUpdateController mController;
    private XYUpdateObserver mObserver;
    /**
     * Bound to the Looper of the thread that constructs the mission, so all cases run there. It is
     * also passed to XYUpdateController, which can post to it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // For this code and for 65539, 65540 and NET_ERROR below, a mission with no task
                // URI is dropped from the controller, and one with a URI is paused instead.
                case 65537:
                    CustomToast.getInstance(XiaoYApplication.get()).showText("");
                    if (mUri == null)
                        MissionController.getInstance().removeMission(XYUpdateMission.this);
                    else pause();
                    break;
                case 65539:
                    CustomToast.getInstance(XiaoYApplication.get()).showText("此游戏需要SD卡才能下载");
                    if (mUri == null)
                        MissionController.getInstance().removeMission(XYUpdateMission.this);
                    else pause();
                    break;
                case 65540:
                    CustomToast.getInstance(XiaoYApplication.get()).showText("存储空间不足");
                    if (mUri == null)
                        MissionController.getInstance().removeMission(XYUpdateMission.this);
                    else pause();
                    break;
                case IMissionObserver.NET_ERROR:
                    if (mUri == null)
                        MissionController.getInstance().removeMission(XYUpdateMission.this);
                    else pause();
                    break;
                // Installation only goes ahead when the application reports a non-empty APK name;
                // otherwise a toast is shown and the mission stays registered.
                case DOWNLOAD_SUCCESS:
                    String apkName = XiaoYApplication.get().getXiaoYApkName();
                    if (!TextUtils.isEmpty(apkName)) {
                        xyUpdateSuccess = new XYUpdateSuccess(apkName,
                                mUrl, mPath, mUri, mContext, "com.lordalia.xiaoy");

                        xyUpdateSuccess.onDownloadCompleted();
                        onFinish();
                        mContext.getContentResolver().unregisterContentObserver(mObserver);
                        MissionController.getInstance().removeMission(XYUpdateMission.this);
                    } else {
                        CustomToast.getInstance(XiaoYApplication.get()).showText("下载异常");
                    }

                    break;
                default:
                    break;
            }
        }

    };
    private Uri mUri;
    /**
     * The last CONTROL and STATUS values read from the provider; DownLoadState combines them into
     * one state code.
     */
    private int mControl, mTaskStatus;
    /**
     * Becomes true once a change notification finds a path recorded by an earlier notification.
     * Until then, every notification calls onStart again.
     */
    boolean mStarted = false;

    public XYUpdateMission(Context mContext, String mUrl, String mVersionName, int versionCode) {
        this.mContext = mContext;
        this.mUrl = mUrl;
        this.mVersionName = mVersionName;
        mObserver = new XYUpdateObserver();
        mController = new XYUpdateController(mHandler);
    }


    @Override
    protected void initProperty() {
    }

    @Override
    public int getDownloadState() {

        return DownLoadState.getDownloadState(mControl, mTaskStatus);
    }

    @Override
    public IDownloadController getController() {
        return null;
    }

    @Override
    public void startMission() {
        String name = String.valueOf(System.currentTimeMillis());
        // The task name comes from the current time in milliseconds. A null URI means no task was
        // created, so no observer is registered and onStart is not called.
        mUri = mController.start(mContext, mUrl, 1503, ResourceType.XIAOY.getId(), name, name, "", "", "com.lordalia.xiaoy", mVersionName, 0, null, -1L, true, "", "", "", "", "", "");

        if (mUri != null) {
            mObserver.setUri(mUri);
            // Passing false for descendants means only changes to this exact task URI trigger
            // onChange.
            mContext.getContentResolver().registerContentObserver(mUri, false, mObserver);
            onStart();
        }
    }

    @Override
    public void handleRegisterObserver(IMissionObserver observer) {

    }

    private void onStart() {
        if (missionObservers != null) {
            Iterator<IMissionObserver> it = missionObservers.iterator();
            while (it.hasNext()) {
                IMissionObserver mIObserver = it.next();
                mIObserver.startMission();
            }
        }
    }

    private void delivery() {
        if (missionObservers != null) {
            Iterator<IMissionObserver> it = missionObservers.iterator();
            while (it.hasNext()) {
                IMissionObserver mIObserver = it.next();
                mIObserver.deliveryProgress(mPercent, mSpeed);
            }
        }
    }

    private void onFinish() {
        if (missionObservers != null) {
            Iterator<IMissionObserver> it = missionObservers.iterator();
            while (it.hasNext()) {
                IMissionObserver mIObserver = it.next();
                mIObserver.finishMission();
            }
        }
    }

    /**
     * Does nothing when there are no observers, not even the low-space broadcast.
     */
    private void onError(int errorCode) {
        if (missionObservers != null) {
            Message msg = new Message();
            msg.what = errorCode;

            if (errorCode == IMissionObserver.LACK_MEMORY) {
                File rootFile = new File(XYConstants.DEF_DIR);
                StatFs sf = new StatFs(rootFile.getAbsolutePath());
                long mBlockSize = sf.getBlockSize();
                long mAvailableBlocks = sf.getAvailableBlocks();
                // Bytes still missing: the remaining download minus the free space. For example, a
                // 100 MB total with 40 MB done and 50 MB free gives 10 MB; a negative result means
                // enough space exists.
                long lack_space = mTotal_bytes - mCurrent_bytes - mBlockSize * mAvailableBlocks;
                Intent in = new Intent("action_lack_memory");
                in.putExtra("lack_space", lack_space);
                mContext.sendBroadcast(in);
            }
            Iterator<IMissionObserver> it = missionObservers.iterator();
            while (it.hasNext()) {
                IMissionObserver mIObserver = it.next();
                mIObserver.onMissionError(msg);
            }
        }
    }

    private XYUpdateSuccess xyUpdateSuccess;

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void cancel(Context mContext) {

    }

    private int mTotal_bytes;
    private int mCurrent_bytes;
    private String mPath;
    private int mPercent;
    private int mSpeed;

    /**
     * Has its own mUri, which hides the outer field, and reads progress for that URI only.
     */
    private class XYUpdateObserver extends ContentObserver {
        private Uri mUri;

        public void setUri(Uri uri) {
            mUri = uri;
        }

        public XYUpdateObserver() {
            // Its Handler makes onChange run on the Looper of the thread that built the mission.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Cursor cursor =
                    ProviderHelper.getTaskProgressInfo(mContext, mUri,
                            getProgressProjection());
            if (cursor != null && cursor.moveToFirst()) {

                //已有下载路径说明任务已开始
                if (!TextUtils.isEmpty(mPath)) {
                    mStarted = true;
                }
                mControl =
                        cursor
                                .getInt(cursor
                                        .getColumnIndex("CONTROL"));
                mTaskStatus =
                        cursor
                                .getInt(cursor
                                        .getColumnIndex("STATUS"));
                mTotal_bytes =
                        cursor.getInt(cursor
                                .getColumnIndex("TOTAL_BYTES"));
                mCurrent_bytes =
                        cursor.getInt(cursor
                                .getColumnIndex("CURRENT_BYTES"));
                int speed =
                        cursor.getInt(cursor
                                .getColumnIndex("SPEED"));
                // A zero or negative speed keeps the last positive value, so observers do not see
                // the rate drop to zero between samples.
                if (speed > 0) {
                    mSpeed = speed;
                }


                mPath = cursor.getString(cursor.getColumnIndex("PATH"));

                float f_percent;
                // Example: 512 of 2048 bytes gives 0.25, so the percent is 25. If both counts are
                // 0, the NaN result casts to 0.
                f_percent = mCurrent_bytes
                        / (float) mTotal_bytes;
                mPercent = (int) (f_percent * 100);
                MLog.download("mName--->XiaoY---mControl--->" + mControl + "--->"
                        + mTaskStatus);
                int mDownloadState = DownLoadState.getDownloadState(
                        mControl, mTaskStatus);
                if (!mStarted) {
                    onStart();
                }
                switch (mDownloadState) {
                    // 下载完成
                    case 65541:

                        MLog.d("DownLoadState.FINISH");
                        // Clears any pending success message before scheduling a new one 200 ms
                        // later, so finish notifications within that window lead to a single
                        // success handling.
                        mHandler.removeMessages(DOWNLOAD_SUCCESS);
                        mHandler.sendEmptyMessageDelayed(DOWNLOAD_SUCCESS, 200);
                        break;
                    // 下载中
                    case 65543:

                        MLog.download("DownLoadState.DOWNLOADING");
                        // When the status reads 74, the speed is reset to 0 before progress is
                        // delivered.
                        if (mTaskStatus == 74) {
                            mSpeed = 0;
                        }
                        delivery();


                        break;

                    // 下载出错
                    case 65545:
                        // The handler decides between removing and pausing, while onError
                        // separately informs the observers.
                        mHandler.sendEmptyMessage(IMissionObserver.NET_ERROR);
                        onError(IMissionObserver.NET_ERROR);
                        break;
                }
            }
            // Closed whether or not a row was found, so the cursor is released on every
            // notification.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The columns read in onChange, each fetched by name through getColumnIndex.
     */
    private String[] getProgressProjection() {
        return new String[]{"NAME",

                "COMPONENT_ID",
                "_ID",
                "ICON_URL",

                "STATUS", "CONTROL",
                "PATH",
                "TOTAL_BYTES",
                "CURRENT_BYTES", "SPEED"};

    }

}
