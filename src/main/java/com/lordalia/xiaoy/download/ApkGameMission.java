/*
 * Models one APK game download whose progress lives in a content-provider row. A constructor
 * stores the game's metadata, startMission asks GameDownloadController to create the row and keeps
 * the URI it returns, and the inner DownloadMissionObserver listens on that URI; initMission
 * instead restores a mission from a cursor row and registers through setUri. Each provider change
 * is re-read into the progress fields, mapped to a state by DownLoadState, and fanned out to the
 * inherited missionObservers list plus a "TASK_MANAGER_COMPLETED" broadcast. The main Handler
 * turns controller error codes into toasts and a pause or removal, and runs the completion step
 * after a finished state.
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
import com.lordalia.xiaoy.download.behavior.IDownloadSuccess;
import com.lordalia.xiaoy.download.behavior.IProperty;
import com.lordalia.xiaoy.download.behavior.tools.ApkGameDownloadSuccess;
import com.lordalia.xiaoy.download.behavior.tools.DownLoadState;
import com.lordalia.xiaoy.download.behavior.tools.GameDownloadController;
import com.lordalia.xiaoy.provider.MgmtUriHelper;
import com.lordalia.xiaoy.provider.ProviderHelper;
import com.lordalia.xiaoy.receiver.BroadcastManager;

import java.io.File;
import java.util.Date;

public class ApkGameMission extends ABSMission {

    /**
     * Handler message code for the post-download step; onFinish schedules it and the handler then
     * builds an ApkGameDownloadSuccess from the current path and URI.
     */
    public static final int DOWNLOAD_SUCCESS = 0x10000;
    /**
     * Component id passed to the controller on start; initMission reads a row's COMPONENT_ID into
     * a local variable and leaves this field unchanged.
     */
    protected int componentId = 1501;
    /**
     * Resource type id of GAME, sent with every start request.
     */
    protected long mResId = ResourceType.GAME.getId();
    protected boolean running = true;
    protected String gameId;
    protected String mName;
    protected String mUrl;
    protected String mPackageName;
    protected String mIcon;
    protected String mIconExtend;
    protected String mEnglishName;
    protected String mVersionName;
    protected int mVersionCode;
    protected Date mCreateDate;
    protected long mFileSize;
    protected String operate; //扩展
    protected String operateId; //扩展
    protected String operatePicUrl; //扩展
    protected String dataPakage_name;
    protected String dataPakage_decompressionDir;
    protected String dataPakage_url;
    protected Context mContext;
    /**
     * True once the mission is known to have begun; while it is false, every provider change calls
     * onStart again.
     */
    boolean mStarted = false;
    private DownloadMissionObserver missionObserver;
    private GameDownloadController mController;
    private IDownloadSuccess downloadSuccess;
    /**
     * Control and status codes copied from the provider row; getDownloadState combines the two
     * into one state.
     */
    private int mControl;
    private int mTaskStatus;
    /**
     * Byte counts read with Cursor.getInt; the percent and the remainder passed to resume are
     * derived from them.
     */
    private int mTotal_bytes;
    private int mCurrent_bytes;
    private int mSpeed;
    /**
     * Whole-number percent, truncated, so 999 of 1000 bytes gives 99.
     */
    private int mPercent;
    private String mPath;
    private Uri mUri; // 请求游戏下载地址的的 URI
    /**
     * Created without a Looper argument, so it runs on the thread that constructs the mission; the
     * controller posts its codes here and onFinish posts DOWNLOAD_SUCCESS.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_SUCCESS: {
                    // Built at this point so it picks up the PATH stored by the latest onChange.
                    downloadSuccess = new ApkGameDownloadSuccess(mName, mUrl, mPath, mUri, mContext, mPackageName);
                    downloadSuccess.onDownloadCompleted();
                    break;
                }
                // Each error case shows a toast, then removes the mission from MissionController
                // when no provider row exists yet (mUri null) or pauses the row that does exist.
                case 65537:
                    CustomToast.getInstance(XiaoYApplication.get()).showText("");
                    if (mUri == null) {
                        MissionController.getInstance().removeMission(ApkGameMission.this);
                    } else {
                        pause();
                    }
                    break;
                case 65538:
                    CustomToast.getInstance(XiaoYApplication.get()).showText("下载队列已经满了");

                    if (mUri == null) {
                        MissionController.getInstance().removeMission(ApkGameMission.this);
                    } else {
                        pause();
                    }
                    break;
                case 65539:
                    CustomToast.getInstance(XiaoYApplication.get()).showText("此游戏需要SD卡才能下载");

                    if (mUri == null) {
                        MissionController.getInstance().removeMission(ApkGameMission.this);
                    } else {
                        pause();
                    }
                    break;
                case 65540:
                    CustomToast.getInstance(XiaoYApplication.get()).showText("存储空间不足");

                    if (mUri == null) {
                        MissionController.getInstance().removeMission(ApkGameMission.this);
                    } else {
                        pause();
                    }
                    break;
                // The observer posts this code at most once per observer through its netTip flag.
                case 65545:
                    CustomToast.getInstance(XiaoYApplication.get()).showText("网络状态异常,请检查网络.");

                    if (mUri == null) {
                        MissionController.getInstance().removeMission(ApkGameMission.this);
                    } else {
                        pause();
                    }
                    break;
            }
        }
    };

    /**
     * Restoring constructor: only the context is set, so mCreateDate and the metadata stay at
     * their defaults until initMission or the setters fill them; the observer and controller are
     * made here because setUri and startMission use them.
     */
    public ApkGameMission(Context context) {
        this.mContext = context;
        missionObserver = new DownloadMissionObserver();
        mController = new GameDownloadController(mHandler);
        initProperty();
    }

    public ApkGameMission(Context c, String url, String name, String enName, String icon, String iconExtend,
                          String packageName, String versionName, int versionCode, long fileSize, String operate,
                          String operateId, String operatePicUrl,
                          String dataPakage_name, String dataPakage_decompressionDir, String dataPakage_url) {
        // The creation date is set before validation; a null context or an empty url, name or
        // package name aborts construction with a RuntimeException.
        mCreateDate = new Date();
        if (c == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || TextUtils.isEmpty(packageName)) {
            throw new RuntimeException("ApkGameMission params == null");
        } else {
            this.mContext = c;
            this.mUrl = url;
            this.mName = name;
            this.mEnglishName = enName;
            this.mIcon = icon;
            this.mIconExtend = iconExtend;
            this.mPackageName = packageName;
            this.mVersionName = versionName;
            this.mVersionCode = versionCode;
            this.mFileSize = fileSize;
            this.operate = operate; //扩展
            this.operateId = operateId; //扩展
            this.operatePicUrl = operatePicUrl; //扩展
            this.dataPakage_name = dataPakage_name;
            this.dataPakage_decompressionDir = dataPakage_decompressionDir;
            this.dataPakage_url = dataPakage_url;
            // Same setup as the restoring constructor; the controller gets mHandler so its error
            // codes reach the switch above.
            missionObserver = new DownloadMissionObserver();
            mController = new GameDownloadController(mHandler);
            initProperty();
        }
    }

    @Override
    public int getDownloadState() {
        // Delegates to DownLoadState, so the result follows whatever control and status the last
        // provider read stored.
        return DownLoadState.getDownloadState(mControl, mTaskStatus);
    }

    @Override
    public void startMission() {
        // The controller returns the provider row URI; when it is null nothing is registered, no
        // start is reported, and the handler's error branches remove the mission instead of
        // pausing it.
        mUri = mController.start(mContext, mUrl, componentId, mResId,
                mName, mEnglishName, mIcon, mIconExtend, mPackageName, mVersionName, mVersionCode, mCreateDate,
                mFileSize, running, operate, operateId,
                operatePicUrl, dataPakage_name, dataPakage_decompressionDir, dataPakage_url
        );
        if (mUri != null) {
            MLog.e("==========>>> 请求游戏下载地址的的 URI  : " + mUri);
            missionObserver.setUri(mUri);
            // notifyForDescendants is false, so only notifications on this exact row URI trigger
            // onChange.
            mContext.getContentResolver().registerContentObserver(mUri, false, missionObserver);
            onStart();
        }
    }

    @Override
    public void handleRegisterObserver(IMissionObserver observer) {
    }

    /**
     * Pushes the current percent and speed to every registered observer; nothing happens when the
     * inherited list is null.
     */
    private void delivery() {
        if (missionObservers != null) {
            for (IMissionObserver mObserver : missionObservers) {
                mObserver.deliveryProgress(mPercent, mSpeed);
            }
        }
    }

    /**
     * Hands the code, wrapped in a Message, to each observer and sends one
     * "TASK_MANAGER_COMPLETED" broadcast per observer; with a null list nothing happens, not even
     * the space broadcast below.
     */
    private void onError(int error) {
        if (missionObservers != null) {
            Message msg = new Message();
            msg.what = error;
            if(error== 65554){
                File rootFile = new File(XYConstants.DEF_DIR);
                StatFs sf = new StatFs(rootFile.getAbsolutePath());
                long mBlockSize = sf.getBlockSize();
                long mAvailableBlock = sf.getAvailableBlocks();
                // Shortfall is the remaining bytes minus the free bytes on the download volume:
                // total 1000000, current 200000 and 100 free blocks of 4096 give 800000 - 409600 =
                // 390400; a negative value means enough space is free.
                long space = mTotal_bytes-mCurrent_bytes-mBlockSize * mAvailableBlock;
                Intent in = new Intent("action_lack_memory");
                in.putExtra("lack_space", space);
                mContext.sendBroadcast(in);
            }
            for (IMissionObserver mObserver : missionObservers) {
                mObserver.onMissionError(msg);
                BroadcastManager.sendBroadcast(new Intent("TASK_MANAGER_COMPLETED"));
            }
        }
    }

    /**
     * The lifecycle notifiers below share one pattern: call the matching observer method, then
     * send one broadcast per observer.
     */
    private void onStart() {
        if (missionObservers != null) {
            for (IMissionObserver mObserver : missionObservers) {
                mObserver.startMission();
                BroadcastManager.sendBroadcast(new Intent("TASK_MANAGER_COMPLETED"));
            }
        }
    }

    private void onPause() {
        if (missionObservers != null) {
            for (IMissionObserver mObserver : missionObservers) {
                mObserver.pauseMission();
                BroadcastManager.sendBroadcast(new Intent("TASK_MANAGER_COMPLETED"));
            }
        }
    }

    private void onResume() {
        if (missionObservers != null) {
            for (IMissionObserver mObserver : missionObservers) {
                mObserver.resumeMission();
                BroadcastManager.sendBroadcast(new Intent("TASK_MANAGER_COMPLETED"));
            }
        }
    }

    private void onCancel() {
        if (missionObservers != null) {
            for (IMissionObserver mObserver : missionObservers) {
                mObserver.cancelMission();
                BroadcastManager.sendBroadcast(new Intent("TASK_MANAGER_COMPLETED"));
            }
        }
    }

    private void onWaiting() {
        if (missionObservers != null) {
            for (IMissionObserver mObserver : missionObservers) {
                mObserver.waitingMission();
                BroadcastManager.sendBroadcast(new Intent("TASK_MANAGER_COMPLETED"));
            }
        }
    }

    private void onFinish() {
        // Removing first collapses repeated finish notifications within 200 ms into a single
        // completion call.
        mHandler.removeMessages(DOWNLOAD_SUCCESS);
        mHandler.sendEmptyMessageDelayed(DOWNLOAD_SUCCESS, 200);
        if (missionObservers != null) {
            for (IMissionObserver mObserver : missionObservers) {
                mObserver.finishMission();
                BroadcastManager.sendBroadcast(new Intent("TASK_MANAGER_COMPLETED"));
            }
        }
    }

    public int getPercent() {
        return mPercent;
    }

    public void setPercent(int mPercent) {
        this.mPercent = mPercent;
    }

    public int getControl() {
        return mControl;
    }

    public void setControl(int mControl) {
        this.mControl = mControl;
    }

    public int getTaskStatus() {
        return mTaskStatus;
    }

    public void setTaskStatus(int mTaskStatus) {
        this.mTaskStatus = mTaskStatus;
    }

    public int getTotal_bytes() {
        return mTotal_bytes;
    }

    public void setTotal_bytes(int mTotal_bytes) {
        this.mTotal_bytes = mTotal_bytes;
    }

    public int getCurrent_bytes() {
        return mCurrent_bytes;
    }

    public void setCurrent_bytes(int mCurrent_bytes) {
        this.mCurrent_bytes = mCurrent_bytes;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public void setSpeed(int mSpeed) {
        this.mSpeed = mSpeed;
    }

    public Uri getUri() {
        return mUri;
    }

    /**
     * Sets the row URI on both the mission and its observer, then starts listening for that row's
     * changes.
     */
    public void setUri(Uri mUri) {
        this.mUri = mUri;
        missionObserver.setUri(mUri);
        mContext.getContentResolver().registerContentObserver(mUri, false, missionObserver);
    }

    @Override
    public void pause() {
        // Pause, resume and cancel address the row by mUri, as set by startMission or setUri.
        mController.pause(mContext, mUri);
    }

    @Override
    public void resume() {
        // The last argument is the bytes still to fetch: 2048 total with 512 done passes 1536.
        mController.resume(mContext, mUri, XYConstants.DEF_DIR, mTotal_bytes - mCurrent_bytes);
    }

    @Override
    public void cancel(Context context) {
        mController.cancel(context, mUri);
    }

    @Override
    protected void initProperty() {
        // Property keys map to live fields: 65540 speed, 65539 percent, 65538 package name, 65537
        // path; any other key yields null.
        property = new IProperty() {
            @Override
            public Object getProperty(int property) {
                switch (property) {
                    case 65540:
                        return mSpeed;
                    case 65539:
                        return mPercent;
                    case 65538:
                        return mPackageName;
                    case 65537:
                        return mPath;
                }
                return null;
            }
        };
    }

    // 传入cursor 初始化 mission 属性
    public void initMission(Cursor cursor) {
        // Marking the mission started here keeps the observer from calling onStart on the first
        // change of a restored mission.
        mStarted = true;
        mUrl = cursor.getString(cursor.getColumnIndex("URL"));
        mName = cursor.getString(cursor.getColumnIndex("NAME"));
        mPath = cursor.getString(cursor.getColumnIndex("PATH"));
        mEnglishName = cursor.getString(cursor.getColumnIndex("EN_NAME"));
        mIcon = cursor.getString(cursor.getColumnIndex("ICON_URL"));
        mIconExtend = cursor.getString(cursor.getColumnIndex("ICON_URL_EXTEND"));
        mPackageName = cursor.getString(cursor.getColumnIndex("PACKAGE_NAME"));
        mVersionName = cursor.getString(cursor.getColumnIndex("VERSION_NAME"));
        mVersionCode = cursor.getInt(cursor.getColumnIndex("VERSION_CODE"));
        operate = cursor.getString(cursor.getColumnIndex("OPERATE")); //扩展
        operateId = cursor.getString(cursor.getColumnIndex("OPERATE_ID")); //扩展
        operatePicUrl = cursor.getString(cursor.getColumnIndex("OPERATE_PIC_URL")); //扩展

        mControl = cursor.getInt(cursor.getColumnIndex("CONTROL"));
        mTaskStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
        mCurrent_bytes = cursor.getInt(cursor.getColumnIndex("CURRENT_BYTES"));
        mSpeed = cursor.getInt(cursor.getColumnIndex("SPEED"));
        mTotal_bytes = cursor.getInt(cursor.getColumnIndex("TOTAL_BYTES"));

        dataPakage_name = cursor.getString(cursor.getColumnIndex("DATA_PAKAGE_NAME"));
        dataPakage_decompressionDir = cursor.getString(cursor.getColumnIndex("DATA_PAKAGE_DECOMPRESSION_DIR"));
        dataPakage_url = cursor.getString(cursor.getColumnIndex("DATA_PAKAGE_URL"));

        // Same percent rule as onChange: 512 of 2048 bytes gives 0.25, stored as 25.
        float f_percent = (float) mCurrent_bytes / mTotal_bytes;

        mPercent = (int) (f_percent * 100);
        // The row URI is the component's provider URI with the row _ID appended, and setUri starts
        // observing it.
        String mId = cursor.getString(cursor.getColumnIndex("_ID"));
        int componentId = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
        Uri componentUri = MgmtUriHelper.getComponentUri(componentId);
        Uri row = Uri.withAppendedPath(componentUri, mId);
        setUri(row);
        gameId = cursor.getString(cursor.getColumnIndex("GAME_ID"));
        // Created only when absent; a later DOWNLOAD_SUCCESS message replaces it with one built
        // from the newest path.
        if (downloadSuccess == null)
            downloadSuccess = new ApkGameDownloadSuccess(mName, mUrl, mPath, mUri, mContext, mPackageName);
    }

    @Override
    public IDownloadController getController() {
        return mController;
    }

    @Override
    public void start() {

    }

    // 当前下载 任务状态，以便获取刷新的任务状态
    private String[] getProgressProjection() {
        // Columns queried on every change; onChange reads control, status, byte counts, speed and
        // path from them.
        return new String[]{
                "NAME", "COMPONENT_ID", "_ID", "ICON_URL",
                "STATUS", "CONTROL", "PATH",
                "TOTAL_BYTES", "CURRENT_BYTES", "SPEED"};
    }

    public String getmName() {
        return mName;
    }

    public String getmIcon() {
        return mIcon;
    }

    public String getmUrl() {
        return mUrl;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public void setGameId(String id) {
        gameId = id;
    }

    public String getGameId() {
        return gameId;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getOperatePicUrl() {
        return operatePicUrl;
    }

    public void setOperatePicUrl(String operatePicUrl) {
        this.operatePicUrl = operatePicUrl;
    }

    public long getmFileSize() {
        return mFileSize;
    }

    public String getDataPakage_name() {
        return dataPakage_name;
    }

    public String getDataPakage_decompressionDir() {
        return dataPakage_decompressionDir;
    }

    public String getDataPakage_url() {
        return dataPakage_url;
    }

    public String getmEnglishName() {
        return mEnglishName;
    }

    public Context getmContext() {
        return mContext;
    }

    public int getComponentId() {
        return componentId;
    }

    public long getmResId() {
        return mResId;
    }

    public String getmIconExtend() {
        return mIconExtend;
    }

    public String getmVersionName() {
        return mVersionName;
    }

    public int getmVersionCode() {
        return mVersionCode;
    }

    public Date getmCreateDate() {
        return mCreateDate;
    }

    public boolean isRunning() {
        return running;
    }

    public int getmControl() {
        return mControl;
    }

    public int getmTaskStatus() {
        return mTaskStatus;
    }

    public int getmTotal_bytes() {
        return mTotal_bytes;
    }

    public int getmCurrent_bytes() {
        return mCurrent_bytes;
    }

    public int getmSpeed() {
        return mSpeed;
    }

    public int getmPercent() {
        return mPercent;
    }

    public String getmPath() {
        return mPath;
    }

    public boolean ismStarted() {
        return mStarted;
    }

    public DownloadMissionObserver getMissionObserver() {
        return missionObserver;
    }

    public Uri getmUri() {
        return mUri;
    }

    public GameDownloadController getmController() {
        return mController;
    }

    public IDownloadSuccess getDownloadSuccess() {
        return downloadSuccess;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * Re-reads its row on each change notification and turns the stored state into observer
     * callbacks; its Handler delivers those notifications on the constructing thread.
     */
    private class DownloadMissionObserver extends ContentObserver {

        private Uri mUri;
        /**
         * Limits the network toast to one per observer, while error callbacks still fire on every
         * change.
         */
        private boolean netTip = false;

        public DownloadMissionObserver() {
            super(new Handler());
        }

        public void setUri(Uri uri) {
            this.mUri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // A null cursor means the change is ignored; an empty cursor is only closed.
            Cursor cursor = ProviderHelper.getTaskProgressInfo(mContext, mUri, getProgressProjection());

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Checked before PATH is re-read, so mStarted becomes true only on a change
                    // after one that already stored a path.
                    if (!TextUtils.isEmpty(mPath)) {
                        mStarted = true;
                    }
                    mControl = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                    mTaskStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
                    mTotal_bytes = cursor.getInt(cursor.getColumnIndex("TOTAL_BYTES"));
                    mCurrent_bytes = cursor.getInt(cursor.getColumnIndex("CURRENT_BYTES"));
                    int speed = cursor.getInt(cursor.getColumnIndex("SPEED"));
                    // A zero or negative SPEED keeps the last positive speed, so the shown rate
                    // does not drop between samples.
                    if (speed > 0) {
                        mSpeed = speed;
                    }
                    mPath = cursor.getString(cursor.getColumnIndex("PATH"));
                    float f_percent = (float) mCurrent_bytes / mTotal_bytes;
                    mPercent = (int) (f_percent * 100);

                    int mDownloadState = DownLoadState.getDownloadState(mControl, mTaskStatus);

                    MLog.download("mName--->" + mName + "mControl--->" + mControl + "--->" + mTaskStatus);
                    // Until mStarted is set, every change also reports a start before the
                    // state-specific callback.
                    if (!mStarted) {
                        onStart();
                    }
                    switch (mDownloadState) {
                        case 65538:
                            MLog.v("DownLoadState.PAUSE");
                            onPause();
                            break;
                        case 65541:
                            MLog.v("DownLoadState.FINISH");
                            onFinish();
                            break;
                        case 65540:
                            MLog.v("DownLoadState.CANCEL");
                            onCancel();
                            break;
                        case 65539:
                            MLog.v("DownLoadState.RESUME");
                            onResume();
                            break;
                        case 65543:
                            MLog.download("DownLoadState.DOWNLOADING");
                            // During a retry the speed is reset to zero, so observers see no stale
                            // rate.
                            if (mTaskStatus == Downloads.Impl.STATUS_RETRY) {
                                mSpeed = 0;
                            }
                            //deliver progress to observers
                            delivery();
                            break;
                        case 65542:
                            MLog.v("DownLoadState.WAITING");
                            onWaiting();
                            break;
                        case 65545:
                            if (!netTip) {
                                netTip = true;
                                mHandler.sendEmptyMessage(65545);
                            }
                            onError(65545);
                            break;
                        // For this code onError also broadcasts the space shortfall; the row is
                        // then paused.
                        case 65554:
                            onError(65554);
                            pause();
                            break;
                        case 65553:
                            onError(65553);
                            break;
                        default:
                            break;
                    }
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        }

    }
}
