/*
 * Runs the home screen of a remote-driven UI. A column of left tabs switches fragments inside a
 * content frame, and a top title bar appears when the content slides down. D-pad focus searches
 * and key dispatch are steered by static transition flags, so no key acts while an animation runs.
 * The activity also drives the self-update flow: the presenter returns update info, a download
 * mission is started or resumed, and its observer posts to the main-thread handler, which shows an
 * install dialog that checks package name and signature. A 500 ms poller sums game downloads into
 * the title bar, and a spring plus a short timer fade and swap the background.
 */
package com.lordalia.xiaoy.view.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.EncodeUtils;
import com.lordalia.xiaoy.moduler.Utils.SignUtils;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.dialog.ExitAppDialog;
import com.lordalia.xiaoy.dialog.TipDialog;
import com.xy51.libcommon.entity.YmUser;
import com.xy51.libcommon.entity.feedback.FeedbackResult;
import com.xy51.libcommon.entity.main.QuitRecommend;
import com.xy51.libcommon.entity.recommend.RecommendItem;
import com.xy51.libcommon.entity.update.UpdateInfo;
import com.lordalia.xiaoy.download.ABSMission;
import com.lordalia.xiaoy.download.ApkGameMission;
import com.lordalia.xiaoy.download.IMissionObserver;
import com.lordalia.xiaoy.download.MissionController;
import com.lordalia.xiaoy.download.MissionFactory;
import com.lordalia.xiaoy.download.MissionKey;
import com.lordalia.xiaoy.download.behavior.IProperty;
import com.lordalia.xiaoy.fragment.BaseFragment;
import com.lordalia.xiaoy.fragment.CinemasFragment;
import com.lordalia.xiaoy.fragment.GbaFragment;
import com.lordalia.xiaoy.fragment.MainFragment;
import com.lordalia.xiaoy.fragment.MallFragment;
import com.lordalia.xiaoy.fragment.MineFragment;
import com.lordalia.xiaoy.fragment.RecommendVideoFragment;
import com.lordalia.xiaoy.fragment.SomaticGameFragment;
import com.lordalia.xiaoy.fragment.SortingFragment;
import com.lordalia.xiaoy.fragment.ViewGlitterFragment;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.ActivityStack;
import com.lordalia.xiaoy.mgr.domain.AppInfo;
import com.lordalia.xiaoy.receiver.BroadcastManager;
import com.lordalia.xiaoy.moduler.ui.customwidget.BrowseFrameLayout;
import com.lordalia.xiaoy.ui.customwidget.LeftTabItem;
import com.lordalia.xiaoy.moduler.ui.customwidget.LoadingDate;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopTitleBar;
import com.lordalia.xiaoy.ui.customwidget.TopTitleLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.view.irenderview.IMainActivityView;
import com.lordalia.xiaoy.view.presenter.MainPresenter;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Description 小Y主页面
 */
public class MainActivity extends BaseActivity implements IMainActivityView {
    /**
     * Message codes for mHandler. DOWNLOAD_SUCCESS is posted by XYUpdateObserver.finishMission,
     * and HANDLE_NEW_VERSION_CONTROL is sent when the "XY_UPDATE_DOWNLOAD" broadcast arrives.
     */
    public static final int DOWNLOAD_SUCCESS = 2097153;
    public static final int HANDLE_NEW_VERSION_CONTROL = 2097154;
    /**
     * Sent by the receiver on "ACTION_MAINBACKGROUND_CHANGE"; handling it restarts the background
     * timer, which reloads the background named in preferences.
     */
    private static final int CHANGE_BACKGROUND = 2097155;
    /**
     * Base view id for left tab items. Each item's id is LEF_TAB_ID plus its fixed slot 0..6, so
     * the focus listener's switch and the root focus search identify tabs by slot even when
     * optional tabs are missing; an id equal to LEF_TAB_ID itself is slot 0.
     */
    private static final int LEF_TAB_ID = 3355443;

    /**
     * Last background URI read from preferences by UpdateBackgroundTask; it is static, so every
     * instance shares it.
     */
    public static String mBackgroundURI = null;
    /**
     * Filled by getComponent().inject(this) in onCreate; nothing may call the presenter before
     * that line runs.
     */
    @Inject
    public MainPresenter mainPresenter;
    public MineFragment minefragment;
    public MainFragment mainfragment;
    public SortingFragment sortingfragment;
    /**
     * Copied from the application flags when the activity is constructed. The flag decides whether
     * slot 3 gets a tab and whether gbaFragment is created; otherwise gbaFragment stays null.
     * hasSomatic does the same for slot 4 and somaticGameFragment.
     */
    private boolean hasGba = XiaoYApplication.hasGba;
    public GbaFragment gbaFragment;
    private boolean hasSomatic = XiaoYApplication.hasSomatic;
    public SomaticGameFragment somaticGameFragment;
    public CinemasFragment cinemasFragment;
    public MallFragment mallfragment;
    /**
     * Scratch totals that getApkMissionCount resets and recomputes on every poll; they hold no
     * state between passes.
     */
    private int current;
    private List<ApkGameMission> gameMissions;
    private int mTotal_bytes;
    private int mCurrent_bytes;
    private int mProgress;
    private float mSpeed;
    /**
     * Background image view; UpdateBackgroundTask and updateBackground switch it together with
     * fc_bg.
     */
    private SimpleDraweeView fc_main_background;
    private BrowseFrameLayout main_bfl;
    private Drawable mDefaultBackground;
    private DisplayMetrics mMetrics;
    /**
     * Rebound spring whose value, from 0 to 1, zooms and fades the background; see
     * prepareBackgroundManager.
     */
    private Spring spring;
    private Timer mBackgroundTimer;
    private UpdateInfo updateInfo;
    /**
     * Local file for the update package, named by getXiaoYApkName inside
     * XYConstants.DEFAULT_DOWNLOADED_DIR. It is set in renderUpdateInfo, or lazily by the
     * HANDLE_NEW_VERSION_CONTROL branch.
     */
    private File apkFile;
    private TipDialog mXYUptadeDialog;
    private TipDialog mXYInstallDialog;
    public TopTitleLayout title;
    public FrameLayout fl_content;
    private ImageView fc_bg;
    private ImageView fc_bg1;
    /**
     * Static UI state read by this activity and the fragments. mCanShowHeaders is true while the
     * left tab column is out. The three transition flags are true while the tab, top or content
     * animation runs; during that time the focus searches keep focus where it is and
     * dispatchKeyEvent swallows keys.
     */
    public static boolean mCanShowHeaders = true;
    public static boolean isInHeadersTransition = false;
    public static boolean isInTopTransintion = false;
    public static boolean isViewTransintion = false;
    /**
     * Fragment currently shown in fl_content. Every tab switch hides it before showing the next
     * one, so it must always point to an added fragment; initPage first sets it to mainfragment.
     */
    public static BaseFragment isshowFragment = null;
    /**
     * Tab that most recently gained focus; back and top-title handling return focus to it.
     */
    public static LeftTabItem leftFocuseView = null;
    private LeftDrawable leftDrawable0;
    private LeftDrawable leftDrawable1;
    private LeftDrawable leftDrawable2;
    private LeftDrawable leftDrawable3;
    private LeftDrawable leftDrawable5;
    private LeftDrawable leftDrawable4;
    private LeftDrawable leftDrawable6;
    public VerticalGridView lefttab;
    private long openTime = 0;
    private long closeTime = 0;
    private long remainTime = 0;
    /**
     * Set to true when hideContentView's animation ends (the top title is showing), and to false
     * when showContentView's animation ends.
     */
    public boolean mCanShowTopTitle = false;
    /**
     * Marks an update check that the user started, so that a later "N" result in renderUpdateInfo
     * shows "已是最新版本" once and then clears the mark.
     */
    private boolean isUpdateNewClick = false;

    private SimpleDraweeView simpleGif;
    private FrameLayout fl_video;
    public RecommendVideoFragment recommendVideoFragment;
    public LoadingDate rl_loading;
    public ViewGlitterFragment viewGlitterFragment;

    /**
     * Tab icons in display order, built by setTabFocuseImage. LeftTabAdapter reads this list for
     * its count and binding, so it has to exist before the adapter is set.
     */
    private List<LeftDrawable> leftDrawableList;
    /**
     * Item created for view type 1. Because view type equals position and slots 0 and 1 are always
     * added, this is always the main tab; dispatchKeyEvent checks its focus.
     */
    private LeftTabItem leftTabItem_selection;
    /**
     * The one observer this activity registers on the update download URL; onDestroy unregisters
     * it for the same decoded URL.
     */
    private XYUpdateObserver mObserver = new XYUpdateObserver();
    private YmUser ymuser;

    /**
     * Kept in fields so that a running set can be cancelled before a new one is built (viewShow,
     * viewHide, lefTabHide).
     */
    AnimatorSet viewShow;
    AnimatorSet viewHide;
    AnimatorSet lefTabShow;
    AnimatorSet lefTabHide;
    /**
     * Created during construction on the main thread, so its messages and posted runnables (the
     * download poller, the background task and the install dialog) all run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    showXYinstallDialog();
                    break;
                case HANDLE_NEW_VERSION_CONTROL:
                    // Lets renderUpdateInfo know that this check was requested, so an "N" answer
                    // gets a toast.
                    isUpdateNewClick = true;
                    updateInfo = XiaoYApplication.get().getXiaoYUpdateInfo();
                    CustomToast.getInstance(getApplication()).showText("正在检查更新...");
                    // With no cached update info, a fresh presenter check starts; its result comes
                    // back through renderUpdateInfo rather than through this branch.
                    if (updateInfo == null) {
                        chenNewVersion();
                        return;
                    }
                    if ("N".equals(updateInfo.getIsUpdate())) {
                        CustomToast.getInstance(getApplication()).showText("已是最新版本 ");
                        return;
                    }
                    try {
                        // checks that the decoded update url is well formed
                        new URL(URLDecoder.decode(updateInfo.getUpdateUrl(), "UTF-8"));
                        // A malformed URL throws in the line above and lands in the catch below,
                        // so none of the file or mission steps run.
                        String xiaoyApkName = getXiaoYApkName();
                        // An empty or unparsable file name ends the flow silently, with only the
                        // "checking" toast shown.
                        if (!TextUtils.isEmpty(xiaoyApkName)) {
                            if (apkFile == null) {
                                apkFile = new File(XYConstants.DEFAULT_DOWNLOADED_DIR + File.separator + xiaoyApkName);
                            }
                            // A package that is already downloaded and readable goes straight to
                            // the install dialog, with no download.
                            if (apkFile.exists() && apkFile.isFile() && apkFile.canRead()) {
                                showXYinstallDialog();
                            } else {
                                String url1 = URLDecoder.decode(updateInfo.getUpdateUrl(), "UTF-8");
                                boolean exist = MissionController.getInstance().isMissionExist(url1);
                                if (exist) {
                                    // An existing mission in any state other than 65543 is
                                    // cancelled, after "_cancel" is appended to the URL and
                                    // broadcast, and failure is toasted so that the next request
                                    // starts a new mission. State 65543 only reports that the
                                    // download is still going.
                                    int state = MissionController.getInstance().getDownloadState(url1);
                                    if (state != 65543) {
                                        //取消
                                        BroadcastManager.sendCommonBroadcast(url1 + "_cancel");
                                        MissionController.getInstance().cancel(MainActivity.this, url1);
                                        CustomToast.getInstance(getApplication()).showText("更新失败,请重试...");
                                    } else {
                                        CustomToast.getInstance(getApplication()).showText("正在下载更新包,请稍候...");
                                    }
                                    // The observer is registered in both cases, so that a later
                                    // finish or error of this mission reaches XYUpdateObserver.
                                    MissionController.getInstance().registerDownloadObserver(url1, mObserver);
                                } else {
                                    // With no mission for this URL, the user is asked first;
                                    // downloadClickListener creates the mission.
                                    showXYUptadeDialog();
                                }

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CHANGE_BACKGROUND:
                    startBackgroundTimer();
                    break;
            }
        }
    };
    /**
     * Attached only when the update is forced (getIsForce "1"). Declining closes every activity in
     * the stack rather than just the dialog.
     */
    private View.OnClickListener cancelInstallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mXYInstallDialog != null && mXYInstallDialog.isShowing()) {
                mXYInstallDialog.dismiss();
            }
            ActivityStack.getInstance().finishAllActivities();

        }
    };
    private View.OnClickListener installClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The package is installed only when the file's package name and signatures match the
            // running app. Otherwise the file is deleted, so the next check finds no file and
            // downloads again.
            if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
                if (isOwnUpdatePackage(apkFile)) {
                    ApkManager.getInstance().installApk(getApplication(), apkFile.getAbsolutePath());
                } else {
                    apkFile.delete();
                    CustomToast.getInstance(getApplication()).showText("更新失败,请重试...");
                }
            }
            // For a forced update this sets the application flag, so that the next onResume of
            // this activity finishes it.
            if (updateInfo.getIsForce().equals("1")) {
                XiaoYApplication.isAppBack2Stack = true;
            }
            if (mXYInstallDialog != null && mXYInstallDialog.isShowing()) {
                mXYInstallDialog.dismiss();
            }

        }
    };
    /**
     * Decodes the update URL, creates an update mission keyed by it, adds the mission and
     * registers the observer. If decoding fails, no mission starts, but the dialog still closes
     * below.
     */
    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String decode = URLDecoder.decode(updateInfo.getUpdateUrl(), "UTF-8");
                ABSMission mission = MissionFactory.createXYUpdateMission(decode, updateInfo.getVersion());
                MissionController.getInstance().addMission(decode, mission);
                MissionController.getInstance().registerDownloadObserver(decode, mObserver);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (mXYUptadeDialog != null && mXYUptadeDialog.isShowing()) {
                mXYUptadeDialog.dismiss();
            }

        }
    };

    boolean feedbackActivity_back = false;
    private long lastExitTime = 0;

    private boolean stopRunable = false;

    /**
     * Polls download missions every 500 ms on the main thread. When nothing is left to track,
     * getApkMissionCount sets stopRunable and removes the callback, so the re-post below is
     * skipped; startPressback restarts the chain.
     */
    private Runnable progressCallBack = new Runnable() {
        @Override
        public void run() {
            // The lock is taken on this runnable, not on the activity.
            synchronized (this) {
                getApkMissionCount();
            }
            if (!stopRunable) {
                mHandler.postDelayed(this, 500);
            }
        }
    };
    /**
     * Formats speeds to one decimal place, for example 2.5 or 50.0.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    /**
     * Reads the archive's package info with signatures. The result is false when the archive can't
     * be parsed, names another package, has no signatures, or has a signature array that differs
     * element by element from the installed app's. A failed lookup of the app's own package also
     * returns false.
     */
    private boolean isOwnUpdatePackage(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a new non-cancelable dialog on each call, showing the URL-decoded release note. The
     * right install button is always set; the left cancel button text and listener are set only
     * for forced updates.
     */
    private void showXYinstallDialog() {
        MLog.d("showXYinstallDialog");
        mXYInstallDialog = new TipDialog(XiaoYApplication.get());

        try {
            mXYInstallDialog.setContent(URLDecoder.decode(updateInfo.getNote(), "UTF-8"));
            mXYInstallDialog.setTextSize(XiaoYApplication.px2sp(42));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mXYInstallDialog.setCancelable(false);
        if (updateInfo.getIsForce().equals("1")) {
            mXYInstallDialog.setLeftBtnText("取消安装");
            mXYInstallDialog.setLeftBtnClickListener(cancelInstallClickListener);
        }

        mXYInstallDialog.setRightBtnText("立即安装");
        mXYInstallDialog.setRightBtnClickListener(installClickListener);
        mXYInstallDialog.show();
    }


    /**
     * Returns true only when a running process has this package's name and foreground importance.
     * A null process list gives false.
     */
    private boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }


    /**
     * Uses the application context with the xy_dialog style and sets only the right button;
     * pressing it starts the download through downloadClickListener.
     */
    private void showXYUptadeDialog() {
        mXYUptadeDialog = new TipDialog(getApplication(), R.style.xy_dialog);
        try {
            mXYUptadeDialog.setContent(URLDecoder.decode(updateInfo.getNote(), "UTF-8"));
            mXYUptadeDialog.setTextSize(XiaoYApplication.px2sp(42));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mXYUptadeDialog.setRightBtnText("立即下载");
        mXYUptadeDialog.setRightBtnClickListener(downloadClickListener);
        mXYUptadeDialog.show();

    }

    /**
     * Column names of the download progress projection, in the fixed order callers index by.
     */
    public String[] getProgressProjection() {
        return new String[]{"NAME", "COMPONENT_ID", "_ID",
                "ICON_URL", "STATUS", "CONTROL",
                "PATH", "TOTAL_BYTES", "CURRENT_BYTES"};
    }

    /**
     * 加载数据
     */

    private void loadData() {
        // Reads this app's versionCode and asks the presenter for newer version info; the answer
        // is delivered through renderUpdateInfo.
        PackageManager pm = getApplication().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mainPresenter.checkNewVersion(packageInfo.versionCode);

    }

    /**
     * Public entry that runs the same version check as loadData, used by the handler when no
     * update info is cached yet.
     */
    public void chenNewVersion() {
        //check xy update info
        loadData();
    }

    @Override
    public void renderYmUser(YmUser ymUser) {

    }


    /**
     * Refreshes cinema videos only when the cinema fragment was created, which happens only when
     * XYConstants.isNeedCinemas is set.
     */
    @Override
    public void renderKKVideoUpdate() {
        if (cinemasFragment != null) {
            cinemasFragment.restartRefreshVideos();
        }
    }

    /**
     * Caches the info app-wide, then branches on getIsUpdate. "Y" flags a new version, then either
     * downloads (new mission, or resume of an existing one not in state 65543) or, if the package
     * file already exists, shows the install dialog, and broadcasts "new_version_tip_action"
     * either way. "N" toasts only for a user-started check. Empty or other values do nothing.
     */
    @Override
    public void renderUpdateInfo(UpdateInfo ui) {
        MLog.d("renderUpdateInfo-->" + ui);
        updateInfo = ui;
        XiaoYApplication.get().setXiaoYUpdateInfo(updateInfo);
        if (!TextUtils.isEmpty(updateInfo.getIsUpdate()) && updateInfo.getIsUpdate().equals("Y")) {
            PreferenceHelper.getInstance(this).putBoolean("NEW_XIAOY_VERSION", true);
            // getXiaoYApkName reads the updateInfo field, so the assignment above has to come
            // first for the name to match this response.
            apkFile = new File(XYConstants.DEFAULT_DOWNLOADED_DIR + File.separator + getXiaoYApkName());
            if (!apkFile.exists() || !apkFile.isFile()) {
                try {
                    String decode = URLDecoder.decode(ui.getUpdateUrl(), "UTF-8");
                    boolean exist = MissionController.getInstance().isMissionExist(decode);
                    if (!exist) {
                        ABSMission mission = MissionFactory.createXYUpdateMission(decode, ui.getVersion());
                        MissionController.getInstance().addMission(decode, mission);
                        MissionController.getInstance().registerDownloadObserver(decode, mObserver);
                        MLog.e("新下载  请稍候...");

                    } else {
                        int state = MissionController.getInstance().getDownloadState(decode);
                        // An existing mission is resumed unless it is in state 65543; the observer
                        // is registered again in both cases.
                        if (state != 65543) {
                            MissionController.getInstance().resume(decode);
                        }
                        MLog.e("已存在下载任务  请稍候...");
                        MissionController.getInstance().registerDownloadObserver(decode, mObserver);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } else {
                //弹出安装对话框
                if (apkFile.exists() && apkFile.isFile()) {
                    showXYinstallDialog();
                }

            }
            BroadcastManager.sendCommonBroadcast("new_version_tip_action");
        } else if (!TextUtils.isEmpty(updateInfo.getIsUpdate()) && updateInfo.getIsUpdate().equals("N")) {
            if (isUpdateNewClick) {
                CustomToast.getInstance(getApplication()).showText("已是最新版本");
                isUpdateNewClick = false;
            }

        }
    }

    /**
     * Takes the last path segment of the URL-decoded update URL; for example, a URL whose path
     * ends in /dl/app.apk gives "app.apk". It returns null when there is no update info, when the
     * URL is malformed, or when the segment is empty.
     */
    public String getXiaoYApkName() {
        String xiaoyNmae = null;
        if (updateInfo != null) {
            //url 地址
            URL url_parse = null;
            try {
                url_parse = new URL(URLDecoder.decode(updateInfo.getUpdateUrl(), "UTF-8"));
                //获取文件名
                xiaoyNmae = new File(url_parse.getFile()).getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return TextUtils.isEmpty(xiaoyNmae) ? null : xiaoyNmae;

    }

    @Override
    public void renderNewGameCountString(String newText) {

    }

    /**
     * 提示登录意见反馈反馈
     */
    public void getFeedbackData() {
        // Requests page 1 with page size 1, so only the newest feedback entry comes back. The
        // signature is computed over the params before "sign" is added; if signing throws, a null
        // sign is put instead.
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", "1");
        params.put("pageSize", "1");
        params.put("imei", EncodeUtils.encode(XYConstants.UUID));
        String sign = null;
        try {
            sign = SignUtils.sign(params);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        mainPresenter.checkFeedbackData(params);
    }

    /**
     * Compares the newest feedback date with the one stored under "check_feedback" to decide
     * whether the feedback tip shows. A zero size or an empty data list leaves everything
     * unchanged.
     */
    @Override
    public void renderFeedbackData(FeedbackResult feedbackResult) {
        if (feedbackResult.getSize() != 0) {
            if (feedbackResult.getData() == null || feedbackResult.getData().size() == 0)
                return;
            // Right after returning from the feedback screen, the newest date is stored as seen
            // and the tip is left as it is, so the user's own entry doesn't raise the tip again.
            if (feedbackActivity_back) {
                PreferenceHelper.getInstance(getApplicationContext()).putString("check_feedback", feedbackResult.getData().get(0).getCreatDate());
                feedbackActivity_back = false;
            } else {
                String dateNew = feedbackResult.getData().get(0).getCreatDate();
                String dateOld = PreferenceHelper.getInstance(getApplicationContext()).getString("check_feedback", "");
                // Any difference from the stored date, including the empty default, shows the tip.
                // remainTime is then reset, which throttles the next fetch in hideContentView.
                if (!TextUtils.equals(dateNew, dateOld)) {
                    title.TwFeedback.setTipVisibility(View.VISIBLE);
                } else {
                    title.TwFeedback.setTipVisibility(View.GONE);
                }
                remainTime = System.currentTimeMillis();
            }
        }

    }


    /**
     * Sets up the screen in a fixed order: injection and the presenter's view binding come before
     * any presenter call, initView builds the tabs and fragments, then polling and the local
     * receiver start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When cinema content is enabled, onCreate stops here unless the Vitamio library check
        // passes, so no layout or presenter setup runs.
        if (XYConstants.isNeedCinemas) {
            if (!LibsChecker.checkVitamioLibs(this))
                return;
        }
        openTime = System.currentTimeMillis();
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#060640"));
        setContentView(R.layout.activity_new_main);

        SimpleDraweeView bgmain = (SimpleDraweeView) findViewById(R.id.bgmain);
        // The main backdrop comes from a package resource URI, loaded through Fresco and resized
        // to the display size.
        Uri main_bg_uri = Uri.parse("res://" + getPackageName() + File.separator + "2130903117");
        FrescoUtils.loadResizedUri(main_bg_uri, bgmain, XiaoYApplication.displayWidth, XiaoYApplication.displayHeight);
        PreferenceHelper.getInstance(this).putBoolean(XYConstants.PRE_CURRENT_VERSION_IS_FIRST_START, false);
        // Injection must come before the next line, which is the first use of mainPresenter.
        getComponent().inject(this);
        mainPresenter.setMainActivityView(this);
        XiaoYApplication.needRefreshMineFragment = true;
        mainPresenter.getLocalMacAddressFromWifiInfo(this);
        mainPresenter.getDeviceIdentifyingId();
        mainPresenter.getKKRoomListData();
        // Runs on the application handler and re-posts itself every 5 seconds until the
        // installed-app list is non-empty; it then calls getUploadPeriod once.
        XiaoYApplication.get().getHandler().post(new Runnable() {

            @Override
            public void run() {
                List<AppInfo> infos = XiaoYApplication.get().getInstalledApps();
                if (infos.size() > 0) {
                    getUploadPeriod();
                } else {
                    XiaoYApplication.get().getHandler().postDelayed(this, 5 * 1000);
                }

            }
        });
        mainPresenter.getSplashBackground();
        // Starts an automatic version check with the app's version code; the result arrives in
        // renderUpdateInfo with isUpdateNewClick still false, so an "N" answer stays silent.
        mainPresenter.checkNewVersion(XiaoYApplication.getVersionCode());
        initView();
        startPressback();
        registerBroadCastReceiver();


    }

    /**
     * Removes any pending poll before posting, so only one 500 ms chain ever runs, and clears the
     * stop flag so the chain keeps re-posting.
     */
    private void startPressback() {
        if (progressCallBack != null) {
            mHandler.removeCallbacks(progressCallBack);
        }
        stopRunable = false;
        mHandler.post(progressCallBack);
    }

    /**
     * Sums downloads over the ApkGameMissions that are in a counted state and drives the title
     * bar's ripple, turning it off and stopping the poller when none are left. The percent of each
     * mission is used to estimate its downloaded bytes, while speeds are added across missions.
     */
    private void getApkMissionCount() {
        mTotal_bytes = 0;
        mCurrent_bytes = 0;
        mProgress = 0;
        mSpeed = 0;
        current = 0;
        gameMissions = null;
        gameMissions = new ArrayList<>();
        Map<MissionKey, ABSMission> downloadMap = MissionController.getInstance().getMissionMap();
        // With no missions at all, the ripple turns off and polling stops until
        // "TASK_MANAGER_COMPLETED" calls startPressback again.
        if (downloadMap.size() == 0) {
            title.getTwDownload().switchRipple(false, 0, "");
            stopRunable = true;
            mHandler.removeCallbacks(progressCallBack);
        } else {
            for (Map.Entry<MissionKey, ABSMission> entry : downloadMap.entrySet()) {
                if (entry.getValue() instanceof ApkGameMission) {
                    ApkGameMission gameMission = (ApkGameMission) entry.getValue();
                    // Only statuses 75, 73 and 505 are counted; missions in any other status are
                    // left out of the totals and the list.
                    if (gameMission.getTaskStatus() == 75
                            || gameMission.getTaskStatus() == 73
                            || gameMission.getTaskStatus() == 505) {
                        IProperty property = gameMission.getProperty();
                        if (property != null) {
                            current = 0;
                            // The percent read from property 65539 is taken per mission and turned
                            // into bytes by setSurplusSize; the speed from property 65540 is added
                            // to the running sum.
                            mProgress = (Integer) property.getProperty(65539);
                            mSpeed += (Integer) property.getProperty(65540);
                            mTotal_bytes += gameMission.getTotal_bytes();
                            current = setSurplusSize(mProgress, gameMission.getTotal_bytes());
                            mCurrent_bytes += current;

                        }
                        gameMissions.add(gameMission);
                    }
                }
            }

            // Missions exist, but none is in a counted state: this is handled like an empty map.
            if (gameMissions.size() == 0) {
                title.getTwDownload().switchRipple(false, 0, "");
                stopRunable = true;
                if (progressCallBack != null) {
                    mHandler.removeCallbacks(progressCallBack);
                }
            } else {
                // Both sums are divided by 10000 so that mCurrent_bytes * 100 stays within int
                // range. For example, 50,000,000 total and 20,000,000 done become 5000 and 2000,
                // giving 2000*100/5000 = 40, which is shown as 41 because any non-zero value gets
                // 1 added.
                mTotal_bytes /= 10000;
                mCurrent_bytes /= 10000;
                int progress_value = 0;
                if (mCurrent_bytes != 0) {
                    progress_value = (mCurrent_bytes * 100) / mTotal_bytes;
                }
                title.getTwDownload().switchRipple(true, progress_value != 0 ? progress_value + 1 : progress_value, setDownloadSpeed(mSpeed));
            }
        }

    }

    /**
     * Estimates the bytes a mission has downloaded from its percent. 100 returns the exact total
     * and 0 returns 0. Other values divide before multiplying; for example, 1,234,567 bytes at 40
     * gives 12,345 * 40 = 493,800.
     */
    private int setSurplusSize(int mProgress, int total_bytes) {
        int CurrentSize = 0;
        if (mProgress == 100) {
            CurrentSize = total_bytes;
        } else if (mProgress == 0) {
            CurrentSize = 0;
        } else {
            CurrentSize = (total_bytes / 100) * mProgress;
        }

        return CurrentSize;
    }

    /**
     * Treats the summed speed as bytes per second, using M/s from 1 MiB upward and K/s below that.
     * For example, 2,621,440 gives "2.5M/s" and 51,200 gives "50.0K/s".
     */
    private String setDownloadSpeed(float mSpeed) {
        String speed = "";
        float m_volume = 1024 * 1024;
        float k_volume = 1024;
        if (mSpeed / m_volume >= 1) {
            speed = decimalFormat.format(mSpeed / m_volume) + "M/s";
        } else {
            speed = decimalFormat.format(mSpeed / k_volume) + "K/s";
            // A K value of four integer digits makes a 9-character string. For example, 1,048,000
            // gives "1023.4K/s", which is shown as "1.0M/s" instead.
            if (speed.length() >= 9) {
                speed = "1.0M/s";
            }
        }
        return speed;
    }


    private void getUploadPeriod() {
    }

    /**
     * Registers one receiver for five actions through the application's local receiver registry;
     * onDestroy unregisters the same receiver.
     */
    private void registerBroadCastReceiver() {
        IntentFilter mif = new IntentFilter();
        mif.addAction("ACTION_MAINBACKGROUND_CHANGE");
        mif.addAction("XY_UPDATE_DOWNLOAD");
        mif.addAction("main_mine_fragment_no_content");
        mif.addAction("main_mine_fragment_has_content");
        mif.addAction("TASK_MANAGER_COMPLETED");
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);
    }

    /**
     * Sizes views from a 1920x1080 design through int4scalX/int4scalY. Order matters:
     * setTabFocuseImage fills leftDrawableList before the adapter reads it, and initPage creates
     * the fragments the focus listeners use.
     */
    private void initView() {
        simpleGif = (SimpleDraweeView) findViewById(R.id.ivGif);
        simpleGif.getLayoutParams().width = XiaoYApplication.int4scalX(600);
        simpleGif.getLayoutParams().height = XiaoYApplication.int4scalX(600);
        fl_video = (FrameLayout) findViewById(R.id.fl_video);
        FrameLayout.LayoutParams lp_video = (FrameLayout.LayoutParams) fl_video.getLayoutParams();
        lp_video.width = XiaoYApplication.int4scalX(1070);
        lp_video.height = XiaoYApplication.int4scalY(602);
        main_bfl = (BrowseFrameLayout) findViewById(R.id.main_bfl);
        main_bfl.setOnFocusSearchListener(mRootOnFocusSearchListener);
        fc_main_background = (SimpleDraweeView) findViewById(R.id.fc_main_background);
        fc_bg = (ImageView) findViewById(R.id.fc_bg);
        FrameLayout.LayoutParams fc_bg_lp = (FrameLayout.LayoutParams) fc_bg.getLayoutParams();
        fc_bg_lp.width = XiaoYApplication.int4scalX(1920);
        fc_bg_lp.height = XiaoYApplication.int4scalY(1080);
        fc_bg1 = (ImageView) findViewById(R.id.fc_bg1);
        FrameLayout.LayoutParams fc_bg1_lp = (FrameLayout.LayoutParams) fc_bg1.getLayoutParams();
        fc_bg1_lp.width = XiaoYApplication.int4scalX(1152);
        fc_bg1_lp.height = XiaoYApplication.int4scalY(648);

        rl_loading = (LoadingDate) findViewById(R.id.rl_loading);
        FrameLayout.LayoutParams rl_loading_lp = (FrameLayout.LayoutParams) rl_loading.getLayoutParams();
        rl_loading_lp.width = XiaoYApplication.int4scalX(1630);
        rl_loading_lp.height = XiaoYApplication.int4scalY(1080);
        rl_loading_lp.leftMargin = XiaoYApplication.int4scalX(290);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        // Content starts shifted right by the tab column's width (290 design px), matching the end
        // position of leftTabShow.
        fl_content.setTranslationX(XiaoYApplication.int4scalX(290));
        title = (TopTitleLayout) findViewById(R.id.main_fl_tt);
        title.setOnFocusSearchListener(mTopOnFocusSearchListener);
        lefttab = (VerticalGridView) findViewById(R.id.lefttab);
        FrameLayout.LayoutParams vg_lp = (FrameLayout.LayoutParams) lefttab.getLayoutParams();
        vg_lp.width = XiaoYApplication.int4scalX(290);
        vg_lp.height = XiaoYApplication.int4scalY(920);
        vg_lp.topMargin = XiaoYApplication.int4scalY(160);
        lefttab.setPadding(0, 0, 0, XiaoYApplication.int4scalY(65));
        lefttab.setDescendantFocusability(VerticalGridView.FOCUS_AFTER_DESCENDANTS);
        lefttab.setSaveChildrenPolicy(2);
        lefttab.setClipToPadding(true);
        lefttab.setClipChildren(true);
        // Pointing left and down focus at the column itself keeps focus from leaving the tab
        // column at those edges.
        lefttab.setNextFocusLeftId(lefttab.getId());
        lefttab.setNextFocusDownId(lefttab.getId());
        setTabFocuseImage();//设置左侧tab焦点
        LeftTabAdapter mAdapter = new LeftTabAdapter(this);
        lefttab.setAdapter(mAdapter);
        initPage();
        rl_loading.setDateOnClickListener(dateOnClickListener);


    }

    /**
     * Acts only on a real state change (GONE to VISIBLE), refreshing the panel's state and
     * redrawing it.
     */
    public void showLoadingDate() {
        if (rl_loading != null && rl_loading.getVisibility() == View.GONE) {
            rl_loading.setVisibility(View.VISIBLE);
            rl_loading.updateState();
            rl_loading.invalidate();
        }
    }

    /**
     * Counterpart of showLoadingDate; it acts only when the panel is currently visible.
     */
    public void hideLoadingDate() {
        if (rl_loading != null && rl_loading.getVisibility() == View.VISIBLE) {
            rl_loading.setVisibility(View.GONE);
            rl_loading.updateState();
            rl_loading.invalidate();
        }
    }

    /**
     * The retry button reloads whichever fragment is shown by calling its lazyLoad, then hides the
     * panel. minefragment isn't matched, so for that tab the panel only hides.
     */
    View.OnClickListener dateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isshowFragment == mainfragment) {
                mainfragment.lazyLoad();
            } else if (isshowFragment == sortingfragment) {
                sortingfragment.lazyLoad();
            } else if (isshowFragment == mallfragment) {
                mallfragment.lazyLoad();
            } else if (isshowFragment == somaticGameFragment) {
                somaticGameFragment.lazyLoad();
            } else if (isshowFragment == cinemasFragment) {
                cinemasFragment.lazyLoad();
            } else if (isshowFragment == gbaFragment) {
                gbaFragment.lazyLoad();
            }
            hideLoadingDate();
        }
    };
    /**
     * Handles focus leaving the top title. During any transition focus stays where it is. Down
     * brings the content back, asks the shown fragment to focus its list, and then moves focus to
     * the loading panel if it is visible, or to the tab column when tabs are out. The cinema tab's
     * recycler view is returned as the target; every other case returns null.
     */
    private final TopTitleLayout.OnFocusSearchListener mTopOnFocusSearchListener = new TopTitleLayout.OnFocusSearchListener() {
        @Override
        public View onFocusSearch(View focused, int direction) {
            if (isInHeadersTransition || isInTopTransintion || isViewTransintion) {
                return focused;
            }
            if (lefttab != null) {
                if (lefttab.hasFocus()) {
                    if (!mCanShowTopTitle) {

                    }
                }
            }
            MLog.d(" onFocusSearch -- mCanShowHeaders --> " + mCanShowHeaders);
            if (direction == View.FOCUS_DOWN) {
                showContentView();
                // isshowFragment is set in initPage, so it is non-null once onCreate has run.
                isshowFragment.listNeedFocus();
                if (rl_loading.getVisibility() == View.VISIBLE) {
                    rl_loading.requestFocus();
                } else {
                    if (mCanShowHeaders) {
                        fl_content.setDescendantFocusability(VerticalGridView.FOCUS_BLOCK_DESCENDANTS);
                        fl_content.setFocusable(false);
                        fl_content.setFocusableInTouchMode(false);
                        lefttab.requestFocus();
                    }
                }
                if (isshowFragment == cinemasFragment) {
                    return cinemasFragment.mRecyclerView;
                }

            }
            return null;
        }
    };
    /**
     * Routes D-pad moves in the root layout. Up shows the top title when slot 0 has focus with the
     * tabs out, when a loading panel button has focus, or when the title isn't already showing
     * (stopping the preview video first). Right with the tabs out keeps focus off the content when
     * the shown fragment has no data. Moving toward the end hides the tabs; moving toward the
     * start shows them again.
     */
    private final BrowseFrameLayout.OnFocusSearchListener mRootOnFocusSearchListener = new BrowseFrameLayout.OnFocusSearchListener() {
        @Override
        public View onFocusSearch(View focused, int direction) {

            if (isInHeadersTransition || isInTopTransintion || isViewTransintion) {
                return focused;
            }
            if (direction == View.FOCUS_UP) {
                if (leftFocuseView != null && leftFocuseView.getId() == LEF_TAB_ID && mCanShowHeaders) {
                    hideContentView();
                } else if ((rl_loading != null && rl_loading.setNetButton.hasFocus()) || rl_loading.setDateButton.hasFocus()) {
                    hideContentView();
                } else {
                    if (!mCanShowTopTitle) {
                        releaseVideo();
                        hideContentView();
                    }
                }

            }
            if (direction == View.FOCUS_RIGHT && mCanShowHeaders) {
                // An empty mine fragment shows the empty-state background and keeps focus on the
                // current tab, so there is nothing to move right into.
                if (isshowFragment == minefragment) {
                    if (minefragment.mGames.size() == 0) {
                        fc_bg1.setVisibility(View.VISIBLE);
                        fl_content.setDescendantFocusability(VerticalGridView.FOCUS_BLOCK_DESCENDANTS);
                        fl_content.setFocusable(false);
                        fl_content.setFocusableInTouchMode(false);
                        leftFocuseView.requestFocus();
                        return leftFocuseView;
                    }
                } else if (isshowFragment == mainfragment) {
                    if (mainfragment.homePickedk == null) {
                        fl_content.setDescendantFocusability(VerticalGridView.FOCUS_BLOCK_DESCENDANTS);
                        fl_content.setFocusable(false);
                        fl_content.setFocusableInTouchMode(false);
                        return rl_loading;
                    }
                } else if (isshowFragment == sortingfragment) {
                    if (sortingfragment.categories == null) {
                        fl_content.setDescendantFocusability(VerticalGridView.FOCUS_BLOCK_DESCENDANTS);
                        fl_content.setFocusable(false);
                        fl_content.setFocusableInTouchMode(false);
                        return rl_loading;
                    }
                } else if (isshowFragment == mallfragment) {
                    if (mallfragment.data == null) {
                        fl_content.setDescendantFocusability(VerticalGridView.FOCUS_BLOCK_DESCENDANTS);
                        fl_content.setFocusable(false);
                        fl_content.setFocusableInTouchMode(false);
                        return rl_loading;
                    }
                } else if (isshowFragment == somaticGameFragment) {
                    if (somaticGameFragment.gameCount == 0) {
                        fl_content.setDescendantFocusability(VerticalGridView.FOCUS_BLOCK_DESCENDANTS);
                        fl_content.setFocusable(false);
                        fl_content.setFocusableInTouchMode(false);
                        return rl_loading;
                    }
                } else if (isshowFragment == cinemasFragment) {
                    if (cinemasFragment.gameCount == 0) {
                        fl_content.setDescendantFocusability(VerticalGridView.FOCUS_BLOCK_DESCENDANTS);
                        fl_content.setFocusable(false);
                        fl_content.setFocusableInTouchMode(false);
                        return rl_loading;
                    }
                } else if (isshowFragment == gbaFragment) {
                    if (gbaFragment.gameCount == 0) {
                        fl_content.setDescendantFocusability(VerticalGridView.FOCUS_BLOCK_DESCENDANTS);
                        fl_content.setFocusable(false);
                        fl_content.setFocusableInTouchMode(false);
                        return rl_loading;
                    }
                }
                fl_content.setDescendantFocusability(VerticalGridView.FOCUS_AFTER_DESCENDANTS);
                fl_content.setFocusable(true);
                fl_content.setFocusableInTouchMode(true);
            }
            // Start and end follow layout direction: in right-to-left layouts, FOCUS_RIGHT moves
            // toward the start, where the tab column is.
            boolean isRtl = ViewCompat.getLayoutDirection(focused) == View.LAYOUT_DIRECTION_RTL;
            int towardStart = isRtl ? View.FOCUS_RIGHT : View.FOCUS_LEFT;
            int towardEnd = isRtl ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
            if (direction == towardEnd && mCanShowHeaders) {
                leftTabHide();
                fl_content.requestFocus();
            }
            if (direction == towardStart && !mCanShowHeaders) {

                leftTabShow();
            }
            return null;
        }
    };

    /**
     * Static accessor for the shown fragment, used by the back handling and the receiver.
     */
    public static Fragment isShowFragment() {
        return isshowFragment;
    }

    /**
     * Brings the content back: the root layout and the tab column slide up from one screen height
     * below, scale from 0.9 to 1 and fade from 0.3 to 1 over 300 ms. Any running show animation is
     * cancelled first. The transition flag blocks input until the end, when mCanShowTopTitle is
     * cleared. Each call also logs an analytics event.
     */
    public void showContentView() {

        if (fl_content != null && title != null) {
            if (viewShow != null) {
                viewShow.cancel();
            }
            title.hideTopTitle();
            viewShow = null;
            viewShow = new AnimatorSet();
            viewShow.playTogether(
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(main_bfl, "translationY", XiaoYApplication.int4scalY(1080), 0),
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(lefttab, "translationY", XiaoYApplication.int4scalY(1080), 0),
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(lefttab, "translationZ", 1f, 0.5f),
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(main_bfl, "scaleX", 0.9f, 1),
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(lefttab, "scaleX", 0.9f, 1),
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(main_bfl, "scaleY", 0.9f, 1),
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(lefttab, "scaleY", 0.9f, 1),
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(main_bfl, "alpha", 0.3f, 1),
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(lefttab, "alpha", 0.3f, 1));
            viewShow.setInterpolator(new AccelerateDecelerateInterpolator());
            viewShow.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                    isViewTransintion = true;

                }

                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    mCanShowTopTitle = false;
                    isViewTransintion = false;
                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                }

                @Override
                public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                }
            });

            viewShow.setDuration(300);
            viewShow.start();
            MobclickAgent.onEvent(this, "toptitle_page_count");
            Analysis.event("toptitle_page_count");
        }
    }

    /**
     * Pushes the content one screen height down in 200 ms to reveal the top title, after hiding
     * the glitter. When the animation ends, mCanShowTopTitle becomes true, which the back and
     * focus handling rely on.
     */
    public void hideContentView() {

        if (fl_content != null && title != null) {
            if (viewHide != null) {
                viewHide.cancel();
            }
            hideGlitter();
            Long currentTime = System.currentTimeMillis();
            // remainTime is 0 at start, so the first hide always fetches feedback. After that, a
            // fetch happens only when more than 60,000 ms have passed since renderFeedbackData
            // last compared dates.
            if (currentTime - (remainTime) > 1 * 60 * 1000) {
                getFeedbackData();
            }
            title.showTopTitle();
            viewHide = null;
            viewHide = new AnimatorSet();
            viewHide.playTogether(
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(main_bfl, "translationY", 0, XiaoYApplication.int4scalY(1080)),
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(lefttab, "translationY", 0, XiaoYApplication.int4scalY(1080)),
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(lefttab, "translationZ", 0.5f, 1f));
            viewHide.setInterpolator(new AccelerateDecelerateInterpolator());
            viewHide.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                    isViewTransintion = true;
                }

                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    mCanShowTopTitle = true;
                    isViewTransintion = false;
                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                }

                @Override
                public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                }
            });
            viewHide.setDuration(200);
            viewHide.start();
        }
    }

    /**
     * Slides the tab column in from -290 and moves the content 290 to the right over 300 ms, with
     * content focus blocked first. When it ends, mCanShowHeaders is true, the shown fragment's top
     * bars are hidden and the logo fades in. Leaving the somatic tab clears the stored background
     * and broadcasts a change; the receiver then restarts the background timer, which finds no URI
     * and hides the background.
     */
    public void leftTabShow() {

        fl_content.setDescendantFocusability(VerticalGridView.FOCUS_BLOCK_DESCENDANTS);
        fl_content.setFocusable(false);
        fl_content.setFocusableInTouchMode(false);
        if (isshowFragment == somaticGameFragment) {
            PreferenceHelper.getInstance(this).putString("mBackgroundURI", null);
            final Intent intent1 = new Intent("ACTION_MAINBACKGROUND_CHANGE");
            BroadcastManager.sendBroadcast(intent1);

        }
        lefTabShow = null;
        lefttab.setVisibility(View.VISIBLE);
        lefTabShow = new AnimatorSet();
        lefTabShow.playTogether(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(fl_content, "translationX", 0, XiaoYApplication.int4scalX(290)),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(lefttab, "translationX", -XiaoYApplication.int4scalX(290), 0),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(lefttab, "alpha", 0, 1f));
        lefTabShow.setInterpolator(new DecelerateInterpolator());
        lefTabShow.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                isInHeadersTransition = true;
                // The fragment-specific list animations are skipped when nothing is shown yet or
                // the title view is missing; the transition flag is already set.
                if (isshowFragment == null || title == null) {
                    return;
                }
                if (isshowFragment == minefragment) {
                    minefragment.listDownAnim();

                } else if (isshowFragment == somaticGameFragment) {
                    somaticGameFragment.listUpAnim();
                }
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                isInHeadersTransition = false;
                mCanShowHeaders = true;
                if (isshowFragment == null || title == null) {
                    return;
                }
                if (isshowFragment == minefragment) {
                    minefragment.rlTopBar.setVisibility(View.INVISIBLE);
                } else if (isshowFragment == mainfragment) {
                    mainfragment.rlTopBar.setVisibility(View.INVISIBLE);
                    mainfragment.rlTopBar_daily.setVisibility(View.GONE);
                    mainfragment.rlTopBar1.setVisibility(View.GONE);
                    mainfragment.rlTopBar2.setVisibility(View.GONE);
                } else if (isshowFragment == sortingfragment) {
                    sortingfragment.rlTopBar.setVisibility(View.INVISIBLE);

                } else if (isshowFragment == mallfragment) {
                    mallfragment.rlTopBar.setVisibility(View.INVISIBLE);
                } else if (isshowFragment == somaticGameFragment) {
                    somaticGameFragment.rlTopBar.setVisibility(View.INVISIBLE);
                } else if (isshowFragment == cinemasFragment) {
                    cinemasFragment.rlTopBar.setVisibility(View.INVISIBLE);
                    if (cinemasFragment.topTitleBars != null && cinemasFragment.topTitleBars.size() > 0) {
                        for (TopTitleBar t : cinemasFragment.topTitleBars) {
                            t.setVisibility(View.GONE);
                        }
                    }
                } else if (isshowFragment == gbaFragment) {
                    gbaFragment.topTitleBar.setVisibility(View.INVISIBLE);
                    gbaFragment.rlPspTitle.setVisibility(View.GONE);
                }
                title.logo.setVisibility(View.VISIBLE);
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(title.logo, "alpha", 0, 1f).setDuration(300).start();

            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

            }
        });

        lefTabShow.setDuration(300);
        lefTabShow.start();
    }

    /**
     * Reverse of leftTabShow: the content slides back to 0 while the column moves out and fades.
     * When it ends, mCanShowHeaders is false, the column is GONE, the logo is hidden, and the
     * shown fragment's top bars become visible and fade in over 500 ms.
     */
    public void leftTabHide() {

        if (fl_content != null && lefttab != null) {
            if (lefTabHide != null) {
                lefTabHide.cancel();
            }
        }
        lefTabHide = null;
        lefTabHide = new AnimatorSet();
        lefTabHide.playTogether(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(fl_content, "translationX", XiaoYApplication.int4scalX(290), 0),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(lefttab, "translationX", 0, -XiaoYApplication.int4scalX(290)),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(lefttab, "alpha", 1f, 0));
        lefTabHide.setInterpolator(new AccelerateDecelerateInterpolator());
        lefTabHide.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                isInHeadersTransition = true;
                if (isshowFragment == null || lefttab == null) {
                    return;
                }
                if (isshowFragment == minefragment) {
                    minefragment.listUpAnim();
                } else if (isshowFragment == somaticGameFragment) {
                    somaticGameFragment.listDownAnim();
                }
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                isInHeadersTransition = false;
                mCanShowHeaders = false;
                lefttab.setVisibility(View.GONE);
                if (isshowFragment == null || title == null) {
                    return;
                }
                title.logo.setVisibility(View.INVISIBLE);
                if (isshowFragment == minefragment) {
                    minefragment.rlTopBar.setVisibility(View.VISIBLE);
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(minefragment.rlTopBar, "alpha", 0f, 1f).setDuration(500).start();
                } else if (isshowFragment == mainfragment) {
                    mainfragment.rlTopBar.setVisibility(View.VISIBLE);
                    mainfragment.rlTopBar_daily.setVisibility(View.VISIBLE);
                    mainfragment.rlTopBar1.setVisibility(View.VISIBLE);
                    mainfragment.rlTopBar2.setVisibility(View.VISIBLE);
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(mainfragment.rlTopBar, "alpha", 0f, 1f).setDuration(500).start();
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(mainfragment.rlTopBar_daily, "alpha", 0f, 1f).setDuration(500).start();
                } else if (isshowFragment == sortingfragment) {
                    sortingfragment.rlTopBar.setVisibility(View.VISIBLE);
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(sortingfragment.rlTopBar, "alpha", 0f, 1f).setDuration(500).start();
                } else if (isshowFragment == mallfragment) {
                    mallfragment.rlTopBar.setVisibility(View.VISIBLE);
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(mallfragment.rlTopBar, "alpha", 0f, 1f).setDuration(500).start();
                } else if (isshowFragment == somaticGameFragment) {
                    somaticGameFragment.rlTopBar.setVisibility(View.VISIBLE);
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(somaticGameFragment.rlTopBar, "alpha", 0f, 1f).setDuration(500).start();
                } else if (isshowFragment == cinemasFragment) {
                    cinemasFragment.rlTopBar.setVisibility(View.VISIBLE);
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(cinemasFragment.rlTopBar, "alpha", 0f, 1f).setDuration(500).start();
                    if (cinemasFragment.topTitleBars != null) {
                        for (TopTitleBar t : cinemasFragment.topTitleBars) {
                            t.setVisibility(View.VISIBLE);
                        }
                        // With more than two cinema title bars, the first two fade in; with
                        // exactly one, that bar fades in.
                        if (cinemasFragment.topTitleBars.size() > 2) {
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(cinemasFragment.topTitleBars.get(0), "alpha", 0f, 1f).setDuration(500).start();
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(cinemasFragment.topTitleBars.get(1), "alpha", 0f, 1f).setDuration(500).start();
                        } else if (cinemasFragment.topTitleBars.size() == 1) {
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(cinemasFragment.topTitleBars.get(0), "alpha", 0f, 1f).setDuration(500).start();
                        }
                    }
                } else if (isshowFragment == gbaFragment) {
                    gbaFragment.topTitleBar.setVisibility(View.VISIBLE);
                    gbaFragment.rlPspTitle.setVisibility(View.VISIBLE);
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(gbaFragment.topTitleBar, "alpha", 0f, 1f).setDuration(500).start();
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(gbaFragment.rlPspTitle, "alpha", 0f, 1f).setDuration(500).start();
                }
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

            }
        });
        lefTabHide.setDuration(300);
        lefTabHide.start();

    }

    /**
     * Plays a trailer only when both coordinates lie strictly between 0 and 1000 and cinema
     * content is enabled. left becomes the video frame's leftMargin and right its topMargin; the
     * hidden video fragment is then shown and asked to play.
     */
    public void playVideo(String trailerName, String videoId, int[] othreTrailerId, String[] trailerNames, int left, int right) {
        if (left > 0 && right > 0 && left < 1000 && right < 1000) {
            if (XYConstants.isNeedCinemas) {
                FrameLayout.LayoutParams lp_video = (FrameLayout.LayoutParams) fl_video.getLayoutParams();
                if (lp_video.leftMargin != left || lp_video.topMargin != right) {
                    lp_video.leftMargin = left;
                    lp_video.topMargin = right;
                }
                getSupportFragmentManager().beginTransaction().show(recommendVideoFragment).commit();
                recommendVideoFragment.play(trailerName, videoId, othreTrailerId, trailerNames);
                MLog.e("~~~~~~~~~ MainActivity playVideo ");

            }
        }

    }

    /**
     * Hides and releases the video fragment only while it is visible. The isNeedCinemas guard
     * matches initPage, the only place the fragment is created.
     */
    public void releaseVideo() {
        if (XYConstants.isNeedCinemas) {
            if (recommendVideoFragment.isVisible()) {
                getSupportFragmentManager().beginTransaction().hide(recommendVideoFragment).commit();
                MLog.e("~~~~~~~~~ MainActivity relesseVideo ");
                recommendVideoFragment.release();
            }

        }
    }

    /**
     * Given to the video fragment in initPage, so that its completion callback hides and releases
     * the player.
     */
    private Action1<String> videoCompleteAction = new Action1<String>() {
        @Override
        public void call(String s) {
            releaseVideo();
        }
    };

    /**
     * Uses commitAllowingStateLoss, so showing or hiding the glitter after the state has been
     * saved doesn't throw; nothing happens while the activity is finishing.
     */
    public void showGlitter(View v, Rect rect) {
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction().show(viewGlitterFragment).commitAllowingStateLoss();
            viewGlitterFragment.show(v, rect);
        }
    }

    public void hideGlitter() {
        if (!isFinishing()) {
            viewGlitterFragment.hide();
            getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commitAllowingStateLoss();
        }
    }


    /**
     * Builds one LeftDrawable per enabled slot 0..6, always including slots 0, 1, 2 and 6 and
     * adding 3, 4 and 5 only when their flags are set. List order is display order, while each
     * item keeps its slot. For example, without GBA, adapter position 3 holds slot 4, whose id is
     * LEF_TAB_ID+4.
     */
    private void setTabFocuseImage() {

        leftDrawableList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                leftDrawable0 = new LeftDrawable(i, getResources().getDrawable(R.mipmap.minefocus), getResources().getDrawable(R.mipmap.minenormal));
                leftDrawableList.add(leftDrawable0);
            } else if (i == 1) {
                leftDrawable1 = new LeftDrawable(i, getResources().getDrawable(R.mipmap.mainfocus), getResources().getDrawable(R.mipmap.mainnormal));
                leftDrawableList.add(leftDrawable1);
            } else if (i == 2) {
                leftDrawable2 = new LeftDrawable(i, getResources().getDrawable(R.mipmap.sortingfocus), getResources().getDrawable(R.mipmap.sortingnormal));
                leftDrawableList.add(leftDrawable2);
            } else if (i == 3) {
                if (hasGba) {
                    leftDrawable3 = new LeftDrawable(i, getResources().getDrawable(R.mipmap.gbafocus), getResources().getDrawable(R.mipmap.gbanormal));
                    leftDrawableList.add(leftDrawable3);
                }


            } else if (i == 4) {
                if (hasSomatic) {
                    leftDrawable4 = new LeftDrawable(i, getResources().getDrawable(R.mipmap.somaticfocuse), getResources().getDrawable(R.mipmap.somaticnormal));
                    leftDrawableList.add(leftDrawable4);
                }

            } else if (i == 5) {
                if (XYConstants.isNeedCinemas) {
                    leftDrawable5 = new LeftDrawable(i, getResources().getDrawable(R.mipmap.cinemasfocus), getResources().getDrawable(R.mipmap.cinemasnormal));
                    leftDrawableList.add(leftDrawable5);
                }
            } else if (i == 6) {
                leftDrawable6 = new LeftDrawable(i, getResources().getDrawable(R.mipmap.mallfocus), getResources().getDrawable(R.mipmap.mallnormal));
                leftDrawableList.add(leftDrawable6);
            }

        }

    }

    /**
     * Uses the view's own background, or transparency, as both placeholder and failure image, so a
     * failed load shows the default. The video and glitter fragments are added hidden, the tab
     * fragments are created according to the flags, and the main fragment is added first with tab
     * position 1 selected. Content focus is blocked so that focus starts in the tab column.
     */
    private void initPage() {
        mDefaultBackground = fc_main_background.getBackground();
        if (mDefaultBackground == null) {
            mDefaultBackground = this.getResources().getDrawable(R.color.transparent);
        }
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(this.getResources())
                .setFadeDuration(100)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setPlaceholderImage(mDefaultBackground, ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(mDefaultBackground, ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        fc_main_background.setHierarchy(hierarchy);

        if (XYConstants.isNeedCinemas) {
            recommendVideoFragment = RecommendVideoFragment.newInstance();
            recommendVideoFragment.setAction1(videoCompleteAction);
            addFragment(R.id.fl_video, recommendVideoFragment);
            getSupportFragmentManager().beginTransaction().hide(recommendVideoFragment).commit();
        }
        viewGlitterFragment = ViewGlitterFragment.newInstance();
        addFragment(R.id.fl_glitter, viewGlitterFragment);
        getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commit();
        minefragment = new MineFragment();
        mainfragment = new MainFragment();
        sortingfragment = new SortingFragment();
        if (hasGba) {
            gbaFragment = new GbaFragment();
        }
        if (hasSomatic) {
            somaticGameFragment = new SomaticGameFragment();
        }
        if (XYConstants.isNeedCinemas) {
            cinemasFragment = new CinemasFragment();
        }
        mallfragment = new MallFragment();
        prepareBackgroundManager();
        if (fl_content != null && lefttab != null) {
            fl_content.setDescendantFocusability(VerticalGridView.FOCUS_BLOCK_DESCENDANTS);
            fl_content.setFocusable(false);
            fl_content.setFocusableInTouchMode(false);
            lefttab.setSelectedPosition(1);
            addFragment(R.id.fl_content, mainfragment);
            isshowFragment = mainfragment;
        }


    }

    /**
     * Records the display size for resizing background requests. The spring listener maps its
     * value to scale 1 + 0.1v and alpha 1 - 0.5v, so 1 gives a 1.1x, half-faded background and 0
     * gives the normal one.
     */
    private void prepareBackgroundManager() {
        mMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mMetrics);

        // Setup spring listener for all transformative effects
        SpringSystem springSystem = SpringSystem.create();
        spring = springSystem.createSpring();
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                float value = (float) spring.getCurrentValue();
                float scale = 1f + (0.1f * value);
                float alpha = 1f - (0.5f * value);
                ViewHelper.setScaleX(fc_main_background, scale);
                ViewHelper.setScaleY(fc_main_background, scale);
                ViewHelper.setAlpha(fc_main_background, alpha);
            }
        });


    }

    /**
     * Loads the given URI into the background, resized to the display and reusing the old
     * controller, then sets the spring back to 0 so the new image returns from the zoomed, faded
     * state. Cancelling the timer ends the thread of the one-shot timer whose task led here.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void updateBackground(String uri) {
        if (fc_main_background != null) {
            fc_main_background.setVisibility(View.VISIBLE);
            fc_bg.setVisibility(View.VISIBLE);
        }
        int width = mMetrics.widthPixels;
        int height = mMetrics.heightPixels;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController ctrl = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(false)
                .setImageRequest(request)
                .setOldController(fc_main_background.getController())
                .build();
        fc_main_background.setController(ctrl);
        if (spring != null) {
            spring.setEndValue(0);
        }
        mBackgroundTimer.cancel();
    }


    /**
     * Cancels a pending timer so that only the latest change applies, starts the zoom-and-fade by
     * setting the spring to 1, and schedules the reload 100 ms later.
     */
    private void startBackgroundTimer() {
        if (mBackgroundTimer != null) {
            mBackgroundTimer.cancel();
        }
        if (spring != null) {
            spring.setEndValue(1);
        }
        mBackgroundTimer = new Timer();
        mBackgroundTimer.schedule(new UpdateBackgroundTask(), 100);
    }


    /**
     * Runs on the Timer's own thread, so it posts to mHandler before touching views. A null stored
     * URI hides both background views instead of loading an image.
     */
    private class UpdateBackgroundTask extends TimerTask {

        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mBackgroundURI = PreferenceHelper.getInstance(getApplication()).getString("mBackgroundURI", null);
                    if (null != mBackgroundURI)
                        updateBackground(mBackgroundURI);
                    else {
                        if (fc_main_background != null) {
                            fc_main_background.setVisibility(View.GONE);
                            fc_bg.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

    }

    /**
     * Adapter for the left tab column. Item count and icons come from leftDrawableList; focus, not
     * click, drives fragment switching.
     */
    class LeftTabAdapter extends RecyclerView.Adapter<LeftTabAdapter.ViewHolder> {
        private Context mContext;

        public LeftTabAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Keeps the tab view typed as LeftTabItem so bind can call its own methods.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            LeftTabItem leftTabItem;

            public ViewHolder(LeftTabItem leftTabItem) {
                super(leftTabItem);
                this.leftTabItem = leftTabItem;

            }
        }


        /**
         * Creates a bare LeftTabItem per view type. Because view type equals position, the item
         * for type 1 is kept as leftTabItem_selection.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LeftTabItem leftTabItem = new LeftTabItem(mContext);
            if (viewType == 1) {
                leftTabItem_selection = leftTabItem;
            }
            return new ViewHolder(leftTabItem);
        }

        /**
         * Gives each item the id of its slot and points its left focus at itself, so focus can't
         * leave to the left. Position 0 links down to id LEF_TAB_ID+1. Position 1, always the main
         * tab, takes focus on bind.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final LeftDrawable leftDrawable = leftDrawableList.get(position);
            holder.leftTabItem.setId(leftDrawable.getPosition() + LEF_TAB_ID);
            holder.leftTabItem.setOnFocusChangeListener(tabOnFocusChangeListener);
            holder.leftTabItem.setNextFocusLeftId(leftDrawable.getPosition() + LEF_TAB_ID);
            holder.leftTabItem.bindData(leftDrawable.getTabFocuseImage(), leftDrawable.getTabNormalImage());
            if (position == 0) {
                holder.leftTabItem.setNextFocusDownId(LEF_TAB_ID + position + 1);
            }
            if (position == 1) {
                holder.leftTabItem.requestFocus();
                holder.leftTabItem.getFocuse();
            }
        }

        /**
         * A null list gives zero items.
         */
        @Override
        public int getItemCount() {
            return leftDrawableList == null ? 0 : leftDrawableList.size();
        }

        /**
         * Returning the position gives every row its own view type, so holders are never reused
         * across rows, and view type 1 identifies the main tab.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Focusing a tab switches the content at once. The current fragment is hidden and the
         * target is shown, or added if it isn't yet, then isshowFragment is updated. Losing focus
         * only resets the item's look.
         */
        View.OnFocusChangeListener tabOnFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v instanceof LeftTabItem) {
                    activityResult = true;
                    final LeftTabItem lt = (LeftTabItem) v;
                    if (hasFocus) {
                        lt.getFocuse();
                        MainActivity.leftFocuseView = (LeftTabItem) v;
                        switch (v.getId()) {
                            // The mine tab also hides the loading panel and shows the empty-state
                            // background when it has no games, and calls onResume directly because
                            // show/hide doesn't.
                            case LEF_TAB_ID + 0:
                                MobclickAgent.onEvent(MainActivity.this, "mine_click_toptitle");
                                Analysis.event("mine_click_toptitle");
                                rl_loading.setVisibility(View.GONE);
                                if (minefragment.mGames.size() == 0) {
                                    fc_bg1.setVisibility(View.VISIBLE);
                                }
                                if (minefragment.isAdded()) {
                                    getSupportFragmentManager().beginTransaction().hide(isshowFragment).show(minefragment).commit();
                                } else {
                                    getSupportFragmentManager().beginTransaction().hide(isshowFragment).commit();
                                    MainActivity.this.addFragment(R.id.fl_content, minefragment);
                                }
                                isshowFragment = minefragment;
                                minefragment.onResume();
                                break;
                            case LEF_TAB_ID + 1:
                                if (mainfragment.isAdded()) {
                                    getSupportFragmentManager().beginTransaction().hide(isshowFragment).show(mainfragment).commit();
                                } else {
                                    getSupportFragmentManager().beginTransaction().hide(isshowFragment).commit();
                                    MainActivity.this.addFragment(R.id.fl_content, mainfragment);
                                }
                                isshowFragment = mainfragment;

                                mainfragment.onResume();
                                MobclickAgent.onEvent(MainActivity.this, "main_selection_click");
                                Analysis.event("main_selection_click");
                                fc_bg1.setVisibility(View.GONE);
                                break;
                            case LEF_TAB_ID + 2:
                                if (sortingfragment.isAdded()) {
                                    getSupportFragmentManager().beginTransaction().hide(isshowFragment).show(sortingfragment).commit();
                                } else {
                                    getSupportFragmentManager().beginTransaction().hide(isshowFragment).commit();
                                    MainActivity.this.addFragment(R.id.fl_content, sortingfragment);
                                }
                                isshowFragment = sortingfragment;

                                sortingfragment.onResume();
                                break;
                            // Slots 3, 4 and 5 have items only when their fragments were created,
                            // so these cases reach non-null fragments.
                            case LEF_TAB_ID + 3:
                                if (gbaFragment.isAdded()) {
                                    getSupportFragmentManager().beginTransaction().hide(isshowFragment).show(gbaFragment).commit();
                                } else {
                                    getSupportFragmentManager().beginTransaction().hide(isshowFragment).commit();
                                    MainActivity.this.addFragment(R.id.fl_content, gbaFragment);
                                }
                                isshowFragment = gbaFragment;
                                break;
                            case LEF_TAB_ID + 4:

                                if (somaticGameFragment.isAdded()) {
                                    getSupportFragmentManager().beginTransaction().hide(isshowFragment).show(somaticGameFragment).commit();
                                } else {
                                    getSupportFragmentManager().beginTransaction().hide(isshowFragment).commit();
                                    MainActivity.this.addFragment(R.id.fl_content, somaticGameFragment);
                                }
                                isshowFragment = somaticGameFragment;

                                break;
                            case LEF_TAB_ID + 5:
                                if (cinemasFragment.isAdded()) {
                                    getSupportFragmentManager().beginTransaction().hide(isshowFragment).show(cinemasFragment).commit();
                                } else {
                                    getSupportFragmentManager().beginTransaction().hide(isshowFragment).commit();
                                    MainActivity.this.addFragment(R.id.fl_content, cinemasFragment);
                                }
                                isshowFragment = cinemasFragment;
                                break;
                            case LEF_TAB_ID + 6:
                                if (mallfragment.isAdded()) {
                                    getSupportFragmentManager().beginTransaction().hide(isshowFragment).show(mallfragment).commit();
                                } else {
                                    getSupportFragmentManager().beginTransaction().hide(isshowFragment).commit();
                                    MainActivity.this.addFragment(R.id.fl_content, mallfragment);
                                }
                                isshowFragment = mallfragment;
                                break;
                            default:
                                break;
                        }
                    } else {
                        lt.loseFocuse();
                    }

                }


            }
        };

    }

    /**
     * When set, dispatchKeyEvent reports events as handled without passing them to the views.
     */
    public void setIgnoreKeyEvent(boolean ignoreKeyEvent) {
        this.ignoreKeyEvent = ignoreKeyEvent;
    }

    private boolean ignoreKeyEvent = false;

    /**
     * Checks keys in order, and the order matters. First, leaving the focused main tab stops the
     * preview video. Next, any transition swallows every key. Down on the main page with the title
     * showing goes to the main fragment. Back goes to the fragment when the tabs are hidden,
     * restores the content when the title is showing, and otherwise opens the exit dialog on its
     * first key-down.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (leftTabItem_selection.isFocused() && mainfragment.isVisible()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                    if (XYConstants.isNeedCinemas) {
                        releaseVideo();
                    }
                }
            }
        }

        // This comes after the video check, so a key pressed during a transition still stops the
        // video but does nothing else.
        if (isInHeadersTransition || isInTopTransintion || isViewTransintion) {
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN
                && mCanShowTopTitle && !mCanShowHeaders && null != isshowFragment && isshowFragment == mainfragment) {
            mainfragment.onKeyDown(event);
            return true;
        }


        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // With the tabs hidden, back is handed to the shown fragment (the main fragment
                // gets listReturn) and consumed, so the exit dialog can't open from inside
                // content.
                if (!mCanShowHeaders && !isInTopTransintion) {
                    if (isShowFragment() != null) {
                        if (isShowFragment() == sortingfragment) {
                            sortingfragment.onKeyDown(event);
                        }

                        if (isShowFragment() == mallfragment) {
                            mallfragment.onKeyDown(event);
                        }
                        if (isShowFragment() == somaticGameFragment) {
                            somaticGameFragment.onKeyDown(event);
                        }
                        if (isShowFragment() == minefragment) {
                            minefragment.onKeyDown(event);
                        }
                        if (isShowFragment() == mainfragment) {
                            mainfragment.listReturn();
                        }
                        if (isShowFragment() == cinemasFragment) {
                            cinemasFragment.onKeyDown(event);
                        }
                        if (isShowFragment() == gbaFragment) {
                            gbaFragment.onKeyDown(event);
                        }
                    }
                    return true;
                }
                // With the top title showing, back slides the content back and returns focus to
                // the last tab.
                if (mCanShowTopTitle && null != lefttab && !isViewTransintion) {
                    showContentView();
                    leftFocuseView.requestFocus();
                    return true;
                }
            }
            // Repeats and key-up events are consumed, so only the first key-down of a back press
            // opens the exit dialog.
            if (event.getRepeatCount() > 0)
                return true;
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            showExitDialog();
        }
        // When ignoreKeyEvent is true, super is skipped by the short circuit, so no view receives
        // the event.
        return ignoreKeyEvent || super.dispatchKeyEvent(event);
    }

    /**
     * Unregisters the update observer under the same decoded URL used to register it, and removes
     * the local receiver. It stores open and close times and sets "exit_normal" to true; onResume
     * writes false, so the flag stays false from resume until this runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getUpdateUrl())) {
                String url = URLDecoder.decode(updateInfo.getUpdateUrl(), "UTF-8");
                MissionController.getInstance().unregisterDownloadObserver(url, mObserver);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        closeTime = System.currentTimeMillis();
        PreferenceHelper.getInstance(getApplicationContext()).putLong("openTime", openTime);
        PreferenceHelper.getInstance(getApplicationContext()).putLong("closeTime", closeTime);
        PreferenceHelper.getInstance(getApplicationContext()).putBoolean("exit_normal", true);
        MLog.e(" ---------- >>> " + TAG + " is onDestroy");
        super.onDestroy();
    }


    private void showToast() {
        CustomToast.getInstance(this).showResWithDuration(R.string.reminder_exit, Toast.LENGTH_LONG);
    }


    /**
     * Receives the update mission's callbacks; only progress, finish and error act, and the other
     * callbacks are empty.
     */
    private class XYUpdateObserver implements IMissionObserver {

        @Override
        public void waitingMission() {
        }

        @Override
        public void startMission() {

        }

        @Override
        public void resumeMission() {

        }

        @Override
        public void pauseMission() {

        }

        @Override
        public void cancelMission() {

        }

        /**
         * Broadcasts the percent on "new_version_download_action" so other screens can show
         * download progress.
         */
        @Override
        public void deliveryProgress(int progress, int speed) {
            Intent mIntent = new Intent("new_version_download_action");
            mIntent.putExtra("progress", progress);
            BroadcastManager.sendBroadcast(mIntent);
        }

        /**
         * Removing a pending message first merges repeated finish callbacks within 100 ms into a
         * single install dialog. Going through mHandler also moves dialog creation onto the UI
         * thread.
         */
        @Override
        public void finishMission() {
            mHandler.removeMessages(DOWNLOAD_SUCCESS);
            mHandler.sendEmptyMessageDelayed(DOWNLOAD_SUCCESS, 100);
            Intent mIntent = new Intent("new_version_download_action");
            mIntent.putExtra("progress", 100);
            BroadcastManager.sendBroadcast(mIntent);
        }

        /**
         * Codes 65545 and 65554 get a network or a storage message. Every error then broadcasts
         * the "_cancel" action, cancels the mission and toasts failure, so the next update check
         * starts a new download.
         */
        @Override
        public void onMissionError(Message msg) {
            switch (msg.what) {
                case 65545:
                    CustomToast.getInstance(getApplication()).showText("下载失败,请检查网络...");

                    break;
                case 65554:
                    CustomToast.getInstance(getApplication()).showText("下载失败,存储空间不足...");

                    break;
                default:
                    break;


            }

            try {
                String missionKey = URLDecoder.decode(updateInfo.getUpdateUrl(), "UTF-8");

                BroadcastManager.sendCommonBroadcast(missionKey + "_cancel");
                MissionController.getInstance().cancel(MainActivity.this, missionKey);
                CustomToast.getInstance(getApplication()).showText("更新失败,请重试...");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For request code 12 the loading panel refreshes and activityResult is cleared. For 1010
     * feedback is fetched again and feedbackActivity_back is set; renderFeedbackData reads that
     * flag, stores the newest date as seen and then clears it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.e("=============>>> onActivityResult back");
        if (requestCode == 12) {
            if(rl_loading!=null){
                rl_loading.updateState();
                rl_loading.invalidate();
            }
            activityResult = false;
        } else if (requestCode == 1010) {
            MLog.e("=============>>> onActivityResult");
            getFeedbackData();
            feedbackActivity_back = true;
        }

    }

    /**
     * Builds the exit dialog, whose right button broadcasts app exit and finishes. A quit
     * recommendation is shown when present; otherwise a random recommend item of type 0 is used.
     * Without home data, finish() is called before show(). Any exception finishes the activity.
     */
    private void showExitDialog() {
        try {
            final ExitAppDialog tipDialog = new ExitAppDialog(this);
            tipDialog.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BroadcastManager.sendAppExit();
                    tipDialog.dismiss();
                    MainActivity.this.finish();
                }
            });
            QuitRecommend rv = null;
            try {
                rv = XiaoYApplication.get().getHomePicked().getQuitRecommend();
            } catch (NullPointerException e) {
                MLog.e("============>>> 退出推荐  空指针 " + e.getCause());
            }
            if (rv != null) {
                tipDialog.setAdContent(rv);
                MLog.e("============>>> 退出推荐 url =  " + rv.getRecommendPicUrl());
            } else if (XiaoYApplication.get().getHomePicked() != null && XiaoYApplication.get().getHomePicked().getRecommend() != null) {
                final List<RecommendItem> rv1 = XiaoYApplication.get().getHomePicked().getRecommend();
                boolean tag = false;
                for (RecommendItem item : rv1) {
                    if (item.getRecommendType() == 0) {
                        tag = true;
                    }
                }
                // The loop starts only when at least one item has type 0, so a random draw
                // eventually hits one and clears the flag.
                while (tag) {
                    int postition = (int) (Math.random() * rv1.size());
                    MLog.e("============ >>> 随机数 postition = " + postition);
                    if (rv1.get(postition).getRecommendType() == 0) {
                        tag = false;
                        QuitRecommend qu = new QuitRecommend();
                        qu.setTargetId(rv1.get(postition).getTargetId());
                        qu.setRecommendPicUrl(rv1.get(postition).getRecommendPicUrl());
                        tipDialog.setAdContent(qu);
                    }
                }

            } else {
                finish();
            }
            tipDialog.show();
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }

    }

    /**
     * Dispatches the local broadcasts to the poller, the handler and the empty-state background.
     * The mine-content actions toggle fc_bg1 only while the mine fragment is the one shown.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("TASK_MANAGER_COMPLETED")) {
                startPressback();
            }
            if (intent.getAction().equals("ACTION_MAINBACKGROUND_CHANGE")) {
                mHandler.sendEmptyMessage(CHANGE_BACKGROUND);
            }
            if (intent.getAction().equals("XY_UPDATE_DOWNLOAD")) {
                mHandler.sendEmptyMessage(HANDLE_NEW_VERSION_CONTROL);
            }
            if (intent.getAction().equals("main_mine_fragment_no_content") && fc_bg1 != null && minefragment != null) {
                if (isShowFragment() == minefragment) {
                    fc_bg1.setVisibility(View.VISIBLE);
                }
            }
            if (intent.getAction().equals("main_mine_fragment_has_content") && fc_bg1 != null && minefragment != null) {
                if (isShowFragment() == minefragment) {
                    fc_bg1.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Writes "exit_normal" as false and plays the splash once, 200 ms after the first resume;
     * loadOnce is set only when it starts, so resumes before that can schedule it again. After a
     * forced-update install attempt, isAppBack2Stack makes this resume finish the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PreferenceHelper.getInstance(getApplicationContext()).putBoolean("exit_normal", false);
        MobclickAgent.onResume(this);
        if (!loadOnce) {
            Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    playGif();
                    loadOnce = true;
                }
            });
        }

        if (XiaoYApplication.isAppBack2Stack && updateInfo != null) {
            if (updateInfo.getIsForce().equals("1")) {
                finish();
            }
        }
    }

    /**
     * Releases a playing preview video only when the top activity's name doesn't contain this
     * package name, that is, when another app came to the front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // 如果切换到别的进程,释放视频
        if (!getTopActivity().contains(getPackageName())) {
            if (recommendVideoFragment != null) {
                if (recommendVideoFragment.isVideoPlaying()) {
                    releaseVideo();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Set to true whenever a tab gains focus and cleared by the result for request code 12.
     */
    public boolean activityResult = true;
    boolean loadOnce = false;

    /**
     * True from the start of playGif until the splash handler hides the animation.
     */
    boolean loadAnimation;

    /**
     * Consumes key-downs that reach this point only while the splash plays; super.onKeyDown is
     * never called, so the default handling of keys that reach here never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return loadAnimation;
    }

    /**
     * Decodes the raw animation with Movie only to learn its duration in ms. Fresco then plays the
     * animated resource in simpleGif. Once the final image is set, an Rx timer of that duration
     * stops the animation and, 1.5 s later, the handler hides the animation and shows the main
     * layout and video frame.
     */
    protected void playGif() {
        loadAnimation = true;
        long duration;

        Movie movie;
        InputStream gifStream = getResources().openRawResource(R.raw.yun);
        movie = Movie.decodeStream(gifStream);
        try {
            gifStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        duration = movie.duration();
        // Reacts to any message no matter its code; the 100 sent below has no meaning to it.
        final Handler handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                simpleGif.setVisibility(View.GONE);
                main_bfl.setVisibility(View.VISIBLE);
                fl_video.setVisibility(View.VISIBLE);
                loadAnimation = false;
            }
        };


        Uri uri = Uri.parse("res://" + getPackageName() + File.separator + "2131099649");
        ControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, final ImageInfo imageInfo, final Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);

                if (animatable != null) {
                    animatable.start();
                }
                Observable.timer(duration, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (animatable != null) {
                            animatable.stop();
                        }
                        handler.sendEmptyMessageDelayed(100, 1500);
                    }
                });
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(listener)
                .setAutoPlayAnimations(true)
                .build();
        simpleGif.setController(controller);

    }


    /**
     * Icons for one tab. position is the tab's fixed slot (0..6), used to build view ids, not its
     * adapter index.
     */
    class LeftDrawable {
        private int position;
        private Drawable tabFocuseImage;
        private Drawable tabNormalImage;

        public LeftDrawable(int position, Drawable tabFocusImage, Drawable tabNormalImage) {
            this.position = position;
            this.tabFocuseImage = tabFocusImage;
            this.tabNormalImage = tabNormalImage;

        }

        public int getPosition() {
            return position;
        }


        public Drawable getTabFocuseImage() {
            return tabFocuseImage;
        }

        public Drawable getTabNormalImage() {
            return tabNormalImage;
        }
    }
}
