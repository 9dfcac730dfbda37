/*
 * Drives one focusable tile that offers a single app from a list for download, update, install or
 * launch, and mirrors that app's download mission in the tile's button label. bindData stores the
 * item, registers local broadcast receivers and picks the update or no-update path, which read the
 * installed package, the downloaded-file table and the MissionController state to set the first
 * label. Clicks go through handleOperationClick, which either creates a mission in download() or
 * acts on the current mission state. After that, DownloadObserver callbacks and a 3-second polling
 * subscription keep the label current. Focus changes swap border views and schedule a shimmer
 * drawn by the hosting InstalledNecessaryActivity, and unregisterReceiver detaches the observer,
 * poller and receivers.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.Utils.Utils;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.db.DatabaseUtil;
import com.lordalia.xiaoy.dialog.TargetStorageNOExistDialog;
import com.lordalia.xiaoy.dialog.XYDialog;
import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;
import com.lordalia.xiaoy.download.ABSMission;
import com.lordalia.xiaoy.download.ApkGameMission;
import com.lordalia.xiaoy.download.IMissionObserver;
import com.lordalia.xiaoy.download.MissionController;
import com.lordalia.xiaoy.download.MissionFactory;
import com.lordalia.xiaoy.download.behavior.IProperty;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.receiver.BroadcastManager;
import com.lordalia.xiaoy.view.activity.ApkInstallActivity;
import com.lordalia.xiaoy.view.activity.InstalledNecessaryActivity;
import com.lordalia.xiaoy.view.activity.SelectDefaultStorageActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class InstallNecessaryWidget extends RelativeLayout {

    /**
     * Content size in pixels, set once by calcSize from 710x336 design units; every border size
     * and margin in calcSize is derived from it.
     */
    private int itemWidth;
    private int itemHeight;
    private int whiteBorder;
    /**
     * Three inset rectangles from the application: the focus border, the unselected shadow and the
     * selected shadow. The selected one plus whiteBorder fixes where the content sits inside the
     * widget, and the other two are aligned against that point.
     */
    private Rect mPaddings;
    private Rect mPaddings2;
    private Rect mPaddings3;


    private TextView tvMarketName, tvDescribe;
    private BorderFrameLayout simmerBorder;
    private Context context;
    private InstallNecessaryGame.NecesserryGameItem gameDetails;

    private DecimalFormat df;
    /**
     * Static, so one value is shared by every instance; each bindData overwrites it, and
     * initAppStateWithUpdate uses it as the query argument for the downloaded table.
     */
    private static String gameId;

    private AppManager mAppManager;

    private RelativeLayout rlContainer, rlWrapper;
    private SimpleDraweeView ivGameIcon;
    private View viewMask, viewBorderSelect, viewBorderUnselect;
    private Button btDownload;
    /**
     * Created lazily by download() and registered with MissionController under downloadUrl;
     * unregisterReceiver removes it.
     */
    private DownloadObserver missionObserver;

    /**
     * A click on the whole tile does the same work as the button, but without logging the two
     * analytics events.
     */
    private OnClickListener onItemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            handleOperationClick();
        }
    };
    /**
     * Logs the click to both analytics services on every call, and only then acts, and only when
     * the source is the download button.
     */
    private OnClickListener butotnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(getContext(), "installednecessary_click");
            Analysis.event("installednecessary_click");
            if (v.getId() == R.id.bt_download) {
                handleOperationClick();
            }
        }
    };
    /**
     * Becomes true when the package is found installed on the no-update path or the "_installed"
     * broadcast arrives; while true and no update is pending, a click launches the app. No shown
     * code sets it back to false.
     */
    private boolean mInstalledFromSelf = false;
    private AppInstalledBroadcastReceiver mReceiver;
    private CheckSignatureReceiver mSignatureReceiver;
    /**
     * Chosen in bindData and cleared by the installed broadcast; when true, a click with no
     * mission goes straight to download() and skips the launch and storage-picker branches.
     */
    private boolean appNeedUpdate = false;
    /**
     * The 3-second progress poller from listen2task. Every method that starts or stops polling
     * unsubscribes it first, so only one poller writes the label at a time.
     */
    private Subscription timerSubscribe;
    /**
     * Copied from the item in bindData; it is the key for every MissionController lookup in this
     * widget.
     */
    private String downloadUrl = null;
    /**
     * The one-second delay before the shimmer shows; hideShimmer unsubscribes it so a quick focus
     * loss stops a pending show.
     */
    private Subscription subscribe;
    /**
     * Opens ApkInstallActivity from the low-space dialog, then dismisses that dialog if one
     * exists.
     */
    private OnClickListener gotoCleanListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent(context, ApkInstallActivity.class);
            context.startActivity(mIntent);
            if (cleanDialog != null) {
                cleanDialog.dismiss();
            }
        }
    };
    private XYDialog cleanDialog;
    private TargetStorageNOExistDialog mTargetStorageNOExistDialog;
    /**
     * First button of the missing-storage dialog. It resumes the mission only if it still exists
     * and is still in state 65553, the same error code that makes onMissionError show this dialog.
     */
    private OnClickListener resume = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTargetStorageNOExistDialog != null && mTargetStorageNOExistDialog.isShowing()) {
                mTargetStorageNOExistDialog.dismiss();
            }
            boolean missionExist = MissionController.getInstance().isMissionExist(gameDetails.getDownloadUrl());
            if (missionExist) {
                int downloadState = MissionController.getInstance().getDownloadState(gameDetails.getDownloadUrl());
                if (downloadState == 65553) {
                    MissionController.getInstance().resume(gameDetails.getDownloadUrl());
                }
            }
        }
    };
    /**
     * Second button of the missing-storage dialog: cancels the current mission, resets the label,
     * then builds a fresh mission for the same URL.
     */
    private OnClickListener reDownload = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTargetStorageNOExistDialog != null && mTargetStorageNOExistDialog.isShowing()) {
                mTargetStorageNOExistDialog.dismiss();
            }
            boolean missionExist = MissionController.getInstance().isMissionExist(gameDetails.getDownloadUrl());
            if (missionExist) {
                MissionController.getInstance().cancel(getContext(), gameDetails.getDownloadUrl());
                cancelTask();
                // The new mission for the same URL is built one second after the cancel, on the
                // main-thread handler, instead of in the same call.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long mFileSize = getFileSize(gameDetails);
                        ABSMission mission = MissionFactory.createApkMission(gameDetails.getDownloadUrl(),
                                gameDetails.getName(), gameDetails.getEngName(), gameDetails.getSmallLogoUrl(),
                                gameDetails.getSmallLogoUrl(), gameDetails.getPackageName(), gameDetails.getVersion(),
                                Integer.parseInt(gameDetails.getVersionCode()), mFileSize, gameDetails.getOperate(),
                                gameDetails.getOperateId(), gameDetails.getOperatePicUrl(), "", "", "");
                        MissionController.getInstance().addMission(gameDetails.getDownloadUrl(), mission);
                        MissionController.getInstance().registerDownloadObserver(gameDetails.getDownloadUrl(),
                                missionObserver);
                        // Syncs the label to the new mission's reported state, and startTask then
                        // sets the loading label and starts the poller.
                        initDownloadStateWithNoUpdate(gameDetails.getDownloadUrl());
                        startTask();
                    }
                }, 1000);


            }
        }
    };
    /**
     * Created in the constructor, so its runnables run on the thread that built the view.
     */
    private Handler mHandler;
    /**
     * Path of the downloaded file for this game, read from the database by initAppStateWithUpdate.
     */
    private String mPath;

    public InstallNecessaryWidget(Context context) {
        this(context, null);
    }

    public InstallNecessaryWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the layout is inflated before initView looks up its children, and calcSize
     * needs those views' layout params. Focusable and clickable let the tile take focus and
     * respond to key presses as well as touches.
     */
    public InstallNecessaryWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mAppManager = AppManager.getInstance();
        df = new DecimalFormat("0.0");
        mHandler = new Handler();
        LayoutInflater.from(context).inflate(R.layout.widget_install_necessary, this);
        initView();
        calcSize();
        setFocusable(true);
        setClickable(true);
        setOnClickListener(onItemClick);
    }

    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);
        rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);
        viewMask = findViewById(R.id.viewMask);
        ivGameIcon = (SimpleDraweeView) findViewById(R.id.ivGameIcon);
        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        tvMarketName = (TextView) findViewById(R.id.tvMarketName);
        tvDescribe = (TextView) findViewById(R.id.tvDescribe);
        btDownload = (Button) findViewById(R.id.bt_download);
    }

    /**
     * Sizes every layer from the same content box. For example, with mPaddings3.left = 20 and
     * whiteBorder = 4, the content's left margin is 24. Each border layer then starts at 24 minus
     * its own left inset, so each one reaches out past the content by exactly that inset.
     */
    private void calcSize() {
        itemWidth = XiaoYApplication.int4scalX(710);
        itemHeight = XiaoYApplication.int4scalY(336);
        whiteBorder = XiaoYApplication.get().getWhiteBorder();
        mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect();
        mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();
        // The selected shadow is the outermost layer; its size equals the widget's own size set at
        // the end of this method.
        RelativeLayout.LayoutParams params = (LayoutParams) viewBorderSelect.getLayoutParams();
        params.width = itemWidth + mPaddings3.left + mPaddings3.right + whiteBorder * 2;
        params.height = itemHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder * 2;
        params = (LayoutParams) viewBorderUnselect.getLayoutParams();
        params.width = itemWidth + mPaddings2.left + mPaddings2.right;
        params.height = itemHeight + mPaddings2.top + mPaddings2.bottom;
        // For example, with mPaddings2.left = 12 and the 24 above, the unselected shadow starts at
        // 12 and is 12 pixels wider on the left than the content.
        params.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
        params.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top;

        params = (LayoutParams) simmerBorder.getLayoutParams();
        params.width = itemWidth + mPaddings.left + mPaddings.right;
        params.height = itemHeight + mPaddings.top + mPaddings.bottom;
        params.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
        params.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;

        params = (LayoutParams) rlContainer.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        params.leftMargin = mPaddings3.left + whiteBorder;
        params.topMargin = mPaddings3.top + whiteBorder;


        // Square 272-unit icon; its vertical margins also use the X scale, so they match the
        // horizontal one.
        params = (LayoutParams) ivGameIcon.getLayoutParams();
        params.width = XiaoYApplication.int4scalX(272);
        params.height = XiaoYApplication.int4scalY(272);
        params.leftMargin = XiaoYApplication.int4scalX(32);
        params.topMargin = XiaoYApplication.int4scalX(32);
        params.bottomMargin = XiaoYApplication.int4scalX(32);

        rlWrapper.setPadding(XiaoYApplication.int4scalX(48), XiaoYApplication.int4scalY(64),
                XiaoYApplication.int4scalX(48), XiaoYApplication.int4scalY(64));
        // Turning off clipping lets the button, whose margins are negative below, draw outside the
        // wrapper's padding box.
        rlWrapper.setClipChildren(false);
        rlWrapper.setClipToPadding(false);
        tvMarketName.setTextSize(XiaoYApplication.px2sp(36));
        tvMarketName.setPadding(0, 0, 0, 0);

        tvDescribe.setTextSize(XiaoYApplication.px2sp(28));

        // Negative margins equal to the checked-button drawable's insets push the button's edges
        // outward, so its visible part lines up with the wrapper's padding.
        params = (LayoutParams) btDownload.getLayoutParams();
        params.height = XiaoYApplication.int4scalY(75);
        params.leftMargin = -XiaoYApplication.get().getBtnCheckedRect().left;
        params.rightMargin = -XiaoYApplication.get().getBtnCheckedRect().right;
        params.bottomMargin = -XiaoYApplication.get().getBtnCheckedRect().bottom;
        btDownload.setOnClickListener(butotnClickListener);
        btDownload.setTextSize(XiaoYApplication.px2sp(32));
        btDownload.setPadding(0, 0, 0, 0);


        // The widget's size is the content plus the selected-shadow insets plus a white border on
        // each side. The params replace whatever layout params the parent had set.
        int thisWidth = itemWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        int thisHeight = itemHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;
        LayoutParams lp = new LayoutParams(thisWidth, thisHeight);
        setLayoutParams(lp);
    }

    /**
     * On focus gain it logs a selection event, shows the pressed button background and starts the
     * border and shimmer; on loss it reverses both.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            MobclickAgent.onEvent(getContext(), "installednecessary_select");
            Analysis.event("installednecessary_select");
            btDownload.setBackgroundResource(R.drawable.ic_button_press);
            startAnimator();
        } else {
            btDownload.setBackgroundResource(R.drawable.ic_button_unpress);
            endAnimator();
        }
    }

    /**
     * Ignores anything that is not a NecesserryGameItem. It must run before any click or task
     * method, because those read gameDetails and downloadUrl.
     */
    public void bindData(Object obj) {
        if (obj instanceof InstallNecessaryGame.NecesserryGameItem) {
            gameDetails = (InstallNecessaryGame.NecesserryGameItem) obj;
            InstallNecessaryGame.NecesserryGameItem gameItem = (InstallNecessaryGame.NecesserryGameItem) obj;
            tvMarketName.setText(gameItem.getName());
            // Once the final image is set, the icon's placeholder background is removed and the
            // parent is invalidated so it redraws.
            ControllerListener controllerListener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    ivGameIcon.setBackgroundDrawable(null);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);

                }
            };
            FrescoUtils.loadResizedWithListener(gameItem.getSmallLogoUrl(), ivGameIcon, XiaoYApplication.int4scalX(272), XiaoYApplication.int4scalY(272), controllerListener);
            tvDescribe.setText(Utils.getFileSizeString(gameItem.getSizeLong()));

            // Later callbacks, broadcasts and mission lookups use these cached values, not the
            // item directly.
            downloadUrl = gameDetails.getDownloadUrl();
            gameId = gameDetails.getId();

            tvDescribe.setText(gameDetails.getCaution());
            // Registers new receivers on every bind; unregisterReceiver releases the most recent
            // pair.
            registerInstalledBroadcastReceiver();
            if (!TextUtils.isEmpty(gameDetails.getSize())) {
                // The label is "one-tap download | size", with two spaces padding each end. The
                // spans color and size the leading part at 32 units and the size part at 28 units.
                SpannableString ss = new SpannableString("  一键下载 | " + gameDetails.getSize() + "  ");
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 1, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 9, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(32)), 1, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(28)), 9, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                btDownload.setText(ss);
            }

            // Chooses update when the item's versionCode is higher than the installed one, for
            // example item "12" against installed 10. When the item's code is "0", the
            // version-name strings are compared instead, so item "1.2" against installed "1.1"
            // also counts as an update. Otherwise, including when the app is not installed, the
            // no-update path runs.
            boolean isInstalled = PackageUtils.isAppInstalled(getContext(), gameDetails.getPackageName());
            int versionCode = PackageUtils.getAppVersionCode(getContext(), gameDetails.getPackageName());
            if (isInstalled && Integer.parseInt(gameDetails.getVersionCode()) > versionCode) {
                btDownload.setTextSize(XiaoYApplication.px2sp(32));
                btDownload.setText("  更新  ");
                handleAppUpdate(gameDetails);
                appNeedUpdate = true;
                invalidate();
            } else if (isInstalled && Integer.parseInt(gameDetails.getVersionCode()) == 0 && !TextUtils.isEmpty(gameDetails.getVersion()) && !gameDetails.getVersion().equals(PackageUtils.getAppVersionName(getContext(), gameDetails.getPackageName()))) {
                btDownload.setTextSize(XiaoYApplication.px2sp(32));
                btDownload.setText("  更新  ");
                handleAppUpdate(gameDetails);
                appNeedUpdate = true;
                invalidate();
            } else {
                handleAppNotUpdate(gameDetails);
                appNeedUpdate = false;
            }
        }
    }

    /**
     * The file-based label is set first; the mission-state label can then overwrite it, so an
     * active mission wins over a file that is already downloaded.
     */
    private void handleAppUpdate(InstallNecessaryGame.NecesserryGameItem data) {
        initAppStateWithUpdate(data.getDownloadUrl());
        initDownloadStateWithUpdate(data.getDownloadUrl());
    }

    /**
     * Maps the mission's state to a label method; with no mission the file-based label from
     * initAppStateWithUpdate stays. An unlisted state writes the update text into tvDescribe, not
     * into the button.
     */
    private void initDownloadStateWithUpdate(String url) {
        boolean missionExist = MissionController.getInstance().isMissionExist(gameDetails.getDownloadUrl());
        if (missionExist) {
            int downloadState = MissionController.getInstance().getDownloadState(downloadUrl);
            switch (downloadState) {
                case 65538:
                    pauseTask();
                    break;
                case 65539:
                    resumeTask();
                    break;
                case 65541:
                    finishTask();
                    break;
                case 65542:
                    waitingTask();
                    break;
                case 65543:
                    resumeTask();
                    break;
                case 65544:
                    finishTask();
                    break;
                case 65545:
                    pauseTask();
                    break;
                case 65553:
                    pauseTask();
                    break;
                case 65554:
                    pauseTask();
                    break;
                default:
                    tvDescribe.setText("更新");
                    invalidate();
                    break;
            }
        }

    }

    /**
     * Looks up the downloaded row for the static gameId and reads only the first row. If that
     * row's file still exists the button says install, otherwise update. With no row the label is
     * unchanged, and the cursor is closed whether or not a row was found.
     */
    private void initAppStateWithUpdate(String url) {
        String dWhere = "gameId=?";
        String[] dWhereArg = {gameId};
        Cursor downloaded = DatabaseUtil.getInstance(getContext()).getDownloaded(new String[]{"path", "packageName", "versionCode", "versionName"}, dWhere, dWhereArg, null);
        if (downloaded != null && downloaded.moveToFirst()) {
            int columnIndex = downloaded.getColumnIndex("path");
            mPath = downloaded.getString(columnIndex);
            File appFile = new File(mPath);
            if (appFile.exists()) {
                btDownload.setTextSize(XiaoYApplication.px2sp(32));
                btDownload.setText("  安装  ");
                invalidate();
            } else {
                btDownload.setTextSize(XiaoYApplication.px2sp(32));
                btDownload.setText("  更新  ");
                invalidate();
            }
        }
        if (downloaded != null) {
            downloaded.close();
        }
    }

    /**
     * Does nothing until bindData has set gameDetails, and any open missing-storage dialog is
     * closed first.
     */
    private void handleOperationClick() {
        if (gameDetails != null) {
            if (mTargetStorageNOExistDialog != null && mTargetStorageNOExistDialog.isShowing()) {
                mTargetStorageNOExistDialog.dismiss();
            }
            boolean missionExist = MissionController.getInstance().isMissionExist(downloadUrl);
            // With no mission: an installed, up-to-date app is launched and its open time
            // recorded. Otherwise a new mission is started, going through the storage picker only
            // for the cases in the comment below.
            if (!missionExist) {
                if (!appNeedUpdate) {
                    if (mInstalledFromSelf) {
                        mAppManager.launchApp(gameDetails.getPackageName());
                        DatabaseUtil.getInstance(getContext()).updateApkOpenTime(gameDetails.getPackageName());
                    } else {
                        // The storage picker applies only to game type "2" with store type 2 or 3.
                        // It casts the context to InstalledNecessaryActivity, the widget's host, as
                        // the focus code does. The result comes back to that activity with request
                        // code 0x09.
                        if (gameDetails.getGameTypeId().equals("2")) {
                            if (gameDetails.getStoreType() == 2 || gameDetails.getStoreType() == 3) {
                                Intent mIntent = new Intent(context, SelectDefaultStorageActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString(PACKAGE_NAME, gameDetails.getPackageName());
                                mBundle.putBoolean("isDetailSelectPath", true);
                                mBundle.putString("GameSize", gameDetails.getSize());
                                mIntent.putExtras(mBundle);
                                ((InstalledNecessaryActivity) context).startActivityForResult(mIntent, 0x09);
                            } else {
                                download();
                            }
                        } else {
                            download();
                        }
                    }
                } else {
                    download();
                }

            } else {
                // With a mission, acts on its state. 65538 updates the label and resumes, and
                // 65539 asks the controller to pause, with the label following through the
                // observer. States 65541 and 65544 show an installing toast, and 65542 shows a
                // waiting toast.
                int downloadState = MissionController.getInstance().getDownloadState(downloadUrl);
                switch (downloadState) {
                    case 65538:
                        resumeTask();
                        MissionController.getInstance().resume(gameDetails.getDownloadUrl());
                        break;
                    case 65539:
                        MissionController.getInstance().pause(gameDetails.getDownloadUrl());
                        break;
                    case 65541:
                        finishTask();
                        CustomToast.getInstance(getContext()).showText("正在安装，请稍候...");
                        break;
                    case 65542:
                        waitingTask();
                        CustomToast.getInstance(getContext()).showText("正在等待下载，请稍候...");
                        break;
                    case 65545:
                        pauseTask();
                        break;
                    case 65553:
                        pauseTask();
                        break;
                    case 65554:
                        pauseTask();
                        break;
                    // For 65543 the poller is stopped and the continue label set here before the
                    // controller pause, so a late poll cannot overwrite the label.
                    case 65543:
                        if (timerSubscribe != null) {
                            timerSubscribe.unsubscribe();
                        }
                        btDownload.setTextSize(XiaoYApplication.px2sp(32));
                        btDownload.setText("  继续  ");
                        MissionController.getInstance().pause(gameDetails.getDownloadUrl());
                        break;
                    case 65544:
                        finishTask();
                        CustomToast.getInstance(getContext()).showText("正在安装，请稍候...");
                        ApkGameMission mission = (ApkGameMission) MissionController.getInstance().getMission(downloadUrl);
                        String mPath = null;
                        // The APK path is read from property key 65537 of the mission; without a
                        // property object mPath stays null when passed to installApk.
                        IProperty property = mission.getProperty();
                        if (property != null) {
                            mPath = (String) property.getProperty(65537);
                        }
                        if (PackageUtils.isAppInstalled(getContext(), downloadUrl)) {
                            ApkManager.getInstance().installApk(getContext(), mPath);
                        } else {
                            ApkManager.getInstance().installApk(getContext(), mPath);
                        }
                        break;
                }
            }
        }

    }

    /**
     * Only an installed package changes anything: it marks the app as installed by this flow and
     * shows the tap-to-launch label.
     */
    private void initAppStateWithNoUpdate(String url) {
        if (PackageUtils.isAppInstalled(getContext(), gameDetails.getPackageName())) {
            mInstalledFromSelf = true;

            btDownload.setTextSize(XiaoYApplication.px2sp(32));
            btDownload.setText("  点击启动  ");
            invalidate();
        }
    }

    /**
     * Same state-to-label mapping as the update path, but an unlisted state leaves the label as it
     * is.
     */
    private void initDownloadStateWithNoUpdate(String url) {
        boolean missionExist = MissionController.getInstance().isMissionExist(url);
        if (missionExist) {
            int downloadState = MissionController.getInstance().getDownloadState(url);
            switch (downloadState) {
                case 65538:
                    pauseTask();
                    break;
                case 65539:
                    resumeTask();
                    break;
                case 65541:
                    finishTask();
                    break;
                case 65542:
                    waitingTask();
                    break;
                case 65543:
                    resumeTask();
                    break;
                case 65544:
                    finishTask();
                    break;
                case 65545:
                    pauseTask();
                    break;
                case 65553:
                    pauseTask();
                    break;
                case 65554:
                    pauseTask();
                    break;
            }
        }
    }

    private void handleAppNotUpdate(InstallNecessaryGame.NecesserryGameItem data) {

        initAppStateWithNoUpdate(data.getDownloadUrl());
        initDownloadStateWithNoUpdate(data.getDownloadUrl());

    }

    /**
     * Listens on the application's local broadcasts for this package's "_installed" action, the
     * low-space action and the two signature-check actions. Needs gameDetails, so it must follow
     * bindData's assignment.
     */
    public void registerInstalledBroadcastReceiver() {
        mReceiver = new AppInstalledBroadcastReceiver();
        IntentFilter mif = new IntentFilter();
        mif.addAction(gameDetails.getPackageName() + "_installed");
        mif.addAction("space_no_enough");
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);

        mSignatureReceiver = new CheckSignatureReceiver();
        IntentFilter mif1 = new IntentFilter();
        mif1.addAction("start_check_signature");
        mif1.addAction("end_check_signature");
        XiaoYApplication.get().registerLocalReceiver(mif1, mSignatureReceiver);
    }

    private class AppInstalledBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                String action = intent.getAction();
                // Matches the package name of the item bound at the time of the broadcast. The
                // poller is stopped before the launch label is set, so a later poll cannot replace
                // it.
                if (action.equals(gameDetails.getPackageName() + "_installed")) {
                    mInstalledFromSelf = true;
                    appNeedUpdate = false;
                    if (timerSubscribe != null) {
                        timerSubscribe.unsubscribe();
                    }
                    btDownload.setTextSize(XiaoYApplication.px2sp(32));
                    btDownload.setText("  点击启动  ");
                    invalidate();
                }
            }
            // Builds a new clean-up dialog for each low-space broadcast; the tip with the missing
            // size is set only when the extra is positive, e.g. 52428800 bytes is formatted by
            // getFileSizeString.
            if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("space_no_enough")) {
                cleanDialog = new XYDialog(context, R.style.xy_dialog);
                long space = intent.getLongExtra("space", 0);
                if (space > 0) {
                    cleanDialog.setTip("存储空间不足,需要额外的" + Utils.getFileSizeString(space) + "空间,是否前去清理?");
                }
                cleanDialog.setOnGotoCleanClick(gotoCleanListener);
                cleanDialog.show();
            }
        }
    }

    private class CheckSignatureReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("start_check_signature")) {

            } else if (intent.getAction().equals("end_check_signature")) {

            }

        }
    }

    /**
     * Emits 0, 1, 2 and so on every 3 seconds; the first tick comes after 3 seconds, not at once.
     */
    private Observable<Long> timerObservable() {
        return Observable.interval(3, TimeUnit.SECONDS);
    }

    /**
     * This emits the current mission once per timer tick and completes. A null mission is
     * skipped by the subscriber.
     */
    private Observable<ApkGameMission> queryMission() {
        return Observable.create(new Observable.OnSubscribe<ApkGameMission>() {
            @Override
            public void call(Subscriber<? super ApkGameMission> subscriber) {
                subscriber.onNext((ApkGameMission) MissionController.getInstance().getMission(downloadUrl));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Each tick fetches the mission again and renders it on the main thread. For example, percent
     * 42 with speed 2621440 bytes/s gives 2.5 MB/s and "2.5m/s". A speed of 512000 is under 1
     * MB/s, so it shows as "500.0k/s".
     */
    private void listen2task() {
        timerSubscribe = timerObservable().flatMap(new Func1<Long, Observable<ApkGameMission>>() {
            @Override
            public Observable<ApkGameMission> call(Long aLong) {
                return queryMission();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApkGameMission>() {
            @Override
            public void call(ApkGameMission apkGameMission) {
                if (apkGameMission != null) {
                    int percent = apkGameMission.getPercent();
                    int speed = apkGameMission.getSpeed();
                    float m_volume = 1024.0f * 1024.0f;
                    float k_volume = 1024.0f;
                    String speedStr = speed / m_volume >= 1.0 ? df.format(speed / m_volume) + "m/s" : df.format(speed / k_volume) + "k/s";
                    SpannableString ss = new SpannableString("暂停 | " + percent + "% " + speedStr);
                    // The pause word and percent take the white 32-unit style, and the rest of the
                    // text takes the grey 28-unit style; the last character is left out of both
                    // spans.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 1, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#dee1ea")), 9, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(32)), 1, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(28)), 9, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    btDownload.setText(ss);
                }

            }
        });

    }

    /**
     * Each task method broadcasts the download URL plus a suffix such as "_start" so that other
     * listeners can follow this mission, then sets the label. Starting and resuming restart the
     * poller.
     */
    public void startTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getDownloadUrl() + "_start");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btDownload.setTextSize(XiaoYApplication.px2sp(32));
        btDownload.setText("  加载中...  ");
        listen2task();
        invalidate();
    }

    public void waitingTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getDownloadUrl() + "_waiting");
        btDownload.setTextSize(XiaoYApplication.px2sp(32));
        btDownload.setText("  等待下载...  ");
        invalidate();
    }

    /**
     * Stops polling so the continue label is not replaced on the next tick; it does not itself
     * tell MissionController to pause.
     */
    public void pauseTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getDownloadUrl() + "_pause");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btDownload.setTextSize(XiaoYApplication.px2sp(32));
        btDownload.setText("  继续  ");
        invalidate();
    }

    /**
     * Unsubscribes before listen2task so a repeated resume never leaves two pollers writing the
     * label.
     */
    public void resumeTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getDownloadUrl() + "_resume");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btDownload.setTextSize(XiaoYApplication.px2sp(32));
        btDownload.setText("  加载中...  ");
        listen2task();
        invalidate();
    }

    /**
     * Stops polling and returns the label to download; the mission itself is cancelled by the
     * caller.
     */
    public void cancelTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getDownloadUrl() + "_cancel");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btDownload.setTextSize(XiaoYApplication.px2sp(32));
        btDownload.setText("  下载  ");
        invalidate();
    }

    /**
     * Stops polling and shows the install label; installation itself starts only from a click in
     * state 65544.
     */
    public void finishTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getDownloadUrl() + "_finish");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btDownload.setTextSize(XiaoYApplication.px2sp(32));
        btDownload.setText("  安装  ");
        invalidate();
    }

    /**
     * Teardown for the host to call. It detaches the observer only when a URL is known, stops
     * polling, and ignores errors from unregistering receivers that are not registered.
     */
    public void unregisterReceiver() {
        MLog.e(InstallNecessaryWidget.class.getSimpleName(), "unregisterReceiver:" + (gameDetails != null ? gameDetails.getDownloadUrl() : null));
        if (gameDetails != null && !TextUtils.isEmpty(gameDetails.getDownloadUrl())) {
            MissionController.getInstance().unregisterDownloadObserver(gameDetails.getDownloadUrl(), missionObserver);
        }
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        if (mReceiver != null) {
            try {
                XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
            } catch (Exception ignore) {
            }
        }
        if (mSignatureReceiver != null) {
            try {
                XiaoYApplication.get().unregisterLocalReceiver(mSignatureReceiver);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Creates and registers a mission only when none exists for downloadUrl; a repeated call with
     * a mission in place does nothing.
     */
    public void download() {
        boolean missionExist = MissionController.getInstance().isMissionExist(downloadUrl);
        if (!missionExist) {
            long mFileSize = getFileSize(gameDetails);
            ABSMission mission = MissionFactory.createApkMission(gameDetails.getDownloadUrl(),
                    gameDetails.getName(), gameDetails.getEngName(), gameDetails.getSmallLogoUrl(),
                    gameDetails.getSmallLogoUrl(), gameDetails.getPackageName(), gameDetails.getVersion(),
                    Integer.parseInt(gameDetails.getVersionCode()), mFileSize, gameDetails.getOperate(),
                    gameDetails.getOperateId(), gameDetails.getOperatePicUrl(), "", "", "");
            MissionController.getInstance().addMission(downloadUrl, mission);
            if (missionObserver == null) {
                missionObserver = new DownloadObserver();
            }
            MissionController.getInstance().registerDownloadObserver(downloadUrl, missionObserver);
            String rootPath = XYConstants.DEF_DIR;
            File rootFile = new File(rootPath);
            // Free space is block size times available blocks, e.g. 4096 × 25600 = 104857600
            // bytes. A 150 MB file then gives a positive needSpace, so the label is switched to
            // continue.
            StatFs sf = new StatFs(rootFile.getAbsolutePath());
            long blockSize = sf.getBlockSize();
            long availableBlocks = sf.getAvailableBlocks();
            //计算根目录剩余空间
            long availableSize = blockSize * availableBlocks;
            long needSpace = mFileSize - availableSize;
            if (needSpace > 0) {
                //暂停下载
                pauseTask();
            }
        }
    }

    /**
     * Prefers the numeric size. Otherwise it parses the text before the first unit letter,
     * checking m, then g, then k, case-insensitively. For example "12.5M" gives 12.5 × 1048576 =
     * 13107200 bytes. Text with none of these letters gives 0, and text before the letter that is
     * not a number throws NumberFormatException.
     */
    private long getFileSize(InstallNecessaryGame.NecesserryGameItem gamedetail) {
        long mFileSize = 0;
        if (gamedetail.getSizeLong() != 0) {
            mFileSize = gamedetail.getSizeLong();
        } else {
            if (!TextUtils.isEmpty(gamedetail.getSize())) {
                String sizeStr = gamedetail.getSize().toLowerCase();
                if (sizeStr.contains("m")) {
                    String size = sizeStr.substring(0, sizeStr.indexOf("m"));
                    double dsize = Double.parseDouble(size);
                    mFileSize = (long) (dsize * 1024 * 1024);
                } else if (sizeStr.contains("g")) {
                    String size = sizeStr.substring(0, sizeStr.indexOf("g"));
                    double dsize = Double.parseDouble(size);
                    mFileSize = (long) (dsize * 1024 * 1024 * 1024);
                } else if (sizeStr.contains("k")) {
                    String size = sizeStr.substring(0, sizeStr.indexOf("k"));
                    double dsize = Double.parseDouble(size);
                    mFileSize = (long) (dsize * 1024);
                }

            }
        }
        return mFileSize;
    }

    /**
     * Forwards each mission callback to the matching label method; progress text comes from
     * listen2task's polling, not from deliveryProgress.
     */
    private class DownloadObserver implements IMissionObserver {
        @Override
        public void waitingMission() {
            waitingTask();
        }

        @Override
        public void deliveryProgress(int progress, int speed) {
        }

        @Override
        public void onMissionError(Message msg) {
            // Error 65545 shows the continue label. Error 65553 replaces any open missing-storage
            // dialog with a new one whose two buttons are resume and reDownload.
            if (msg.what == 65545) {
                pauseTask();
            } else if (msg.what == 65553) {
                if (mTargetStorageNOExistDialog != null && mTargetStorageNOExistDialog.isShowing()) {
                    mTargetStorageNOExistDialog.dismiss();
                }
                mTargetStorageNOExistDialog = new TargetStorageNOExistDialog(getContext(), R.style.xy_dialog);
                mTargetStorageNOExistDialog.set_1clickListener(resume);
                mTargetStorageNOExistDialog.set_2clickListener(reDownload);
                mTargetStorageNOExistDialog.show();
            }
        }

        @Override
        public void startMission() {
            startTask();
        }

        @Override
        public void cancelMission() {
            cancelTask();
        }

        @Override
        public void pauseMission() {
            pauseTask();
        }

        @Override
        public void resumeMission() {
            resumeTask();
        }

        @Override
        public void finishMission() {
            finishTask();
        }

    }

    /**
     * Shows the shimmer one second after focus, on the main thread, unless hideShimmer
     * unsubscribes first.
     */
    private void prepare2ShowShimmer() {
        subscribe = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                showShimmer();
            }
        });
    }

    /**
     * Synchronized with showShimmer, so a cancel and a pending show cannot interleave; it casts
     * the context, so the widget must be hosted by InstalledNecessaryActivity.
     */
    private void hideShimmer() {
        synchronized (this) {
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            ((InstalledNecessaryActivity) getContext()).hideGlitter();
        }
    }

    /**
     * Skips the show when the delay subscription has already been unsubscribed by hideShimmer; the
     * glitter is drawn over simmerBorder by the activity.
     */
    private void showShimmer() {
        synchronized (this) {
            if (subscribe == null || !subscribe.isUnsubscribed()) {
                ((InstalledNecessaryActivity) getContext()).showGlitter(simmerBorder, null);
            }
        }
    }

    /**
     * The selected border replaces the unselected one and the mask gets a lighter translucent
     * color; the shimmer follows after the delay.
     */
    private void startAnimator() {
        simmerBorder.setVisibility(VISIBLE);
        simmerBorder.showBorder();
        viewBorderSelect.setVisibility(VISIBLE);
        viewBorderUnselect.setVisibility(INVISIBLE);
        viewMask.setBackgroundColor(Color.parseColor("#05061232"));
        prepare2ShowShimmer();
    }

    /**
     * Cancels or hides the shimmer first, then restores the darker mask and the unselected border.
     */
    private void endAnimator() {
        hideShimmer();
        viewMask.setBackgroundColor(Color.parseColor("#20061232"));
        simmerBorder.setVisibility(INVISIBLE);
        simmerBorder.hideBorder();
        viewBorderSelect.setVisibility(GONE);
        viewBorderUnselect.setVisibility(VISIBLE);
    }

    /**
     * Bundle key for the package name passed to SelectDefaultStorageActivity.
     */
    public static final String PACKAGE_NAME = "packageName";
}
