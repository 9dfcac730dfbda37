/*
 * Serves as the app's process-wide object. On startup it sets up the analytics, image, screen-size
 * and crash libraries. It reads the release channel from manifest metadata and records the screen
 * size scaled against a 1920x1080 landscape baseline. It then starts a long-running service and
 * scans the installed non-system apps in the background. Many static helpers read fields that only
 * onCreate fills in, such as channelName, scalX, scalY and instance, so they give null or zero if
 * called earlier. The rest of the class holds shared data that screens set and read back: update
 * info, home and category data, play lists and nine-patch paddings.
 */
package com.lordalia.xiaoy;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.api.log.ApiLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.squareup.leakcanary.LeakCanary;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.di.component.AppComponent;
import com.lordalia.xiaoy.di.component.DaggerAppComponent;
import com.lordalia.xiaoy.di2.AppModule;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.mgr.domain.AppInfo;
import com.lordalia.xiaoy.moduler.Utils.CrashHandler;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.NinePatchChunk;
import com.lordalia.xiaoy.moduler.Utils.TimeTracker;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.service.XYService;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xy51.libcommon.base.BaseApplication;
import com.xy51.libcommon.entity.category.Category;
import com.xy51.libcommon.entity.gamelabel.GbaGameLabel;
import com.xy51.libcommon.entity.kklive.CateList;
import com.xy51.libcommon.entity.kklive.RoomList;
import com.xy51.libcommon.entity.main.HomePicked;
import com.xy51.libcommon.entity.manage.GameHandle;
import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;
import com.xy51.libcommon.entity.update.UpdateInfo;
import com.xy51.libcommon.entity.video.VideoEpisodes;
import com.xy51.libcommon.executor.IThreadExecutor;
import com.xy51.libcommon.util.PreferenceHelper;
import com.xy51.libcommon.util.VideoCollector;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * Other code reaches this class through get(); the instance is stored partway through onCreate.
 */
public class XiaoYApplication extends BaseApplication {

    /**
     * Release channel identifiers, matched against the CHANNEL metadata value. isGuanChannel,
     * isLenovo and isSharpChannel compare case-sensitively; the other predicates ignore case.
     */
    public static String CHANNEL_GUAN = "guan";

    public static String CHANNEL_XIELV = "xielv";

    public static String CHANNEL_TCL = "tcl";

    public static String CHANNEL_LENOVO = "LianXiang";

    public static String CHANNEL_TEZ = "test";

    public static String CHANNEL_LERONG = "LeRong";

    public static String CHANNEL_LESHENGHUO_SHOUYE = "LeShengHuo_ShouYe";

    public static String CHANNEL_HAI_MEI_DI = "HaiMeiDi";

    public static String CHANNEL_JIMI = "JiMi";

    public static String CHANNEL_XUN_MA = "XunMa";

    public static String CHANNEL_SI_BO_FEI = "SiBoFei";

    public static String CHANNEL_XIAPU = "HongHaiXiaPu";

    public static String CHANNEL_JIAN_GUO = "JianGuo";

    public static String CHANNEL_ZHONGXING = "ZhongXing";

    public static String CHANNEL_MANG_GUO_TV = "MangGuoTV";

    public static String CHANNEL_DIANSHIZHIJIA = "DianShiZhiJia";

    public static String CHANNEL_HUAN_WANG = "huanwang";

    public static String CHANNEL_HAI_XIN = "haixin";

    public static String CHANNEL_SHAFAGJ = "shafagj";

    /**
     * Message codes sent to the Handler passed to getInstalledApps. START_CHECK is sent from the
     * background thread before scanning, and FINISH_CHECK from the main thread after the list has
     * been replaced.
     */
    public static final int START_CHECK = 0;
    public static final int FINISH_CHECK = 1;

    /**
     * Assigned in onCreate after initAsync has started. getContext() dereferences it, so
     * getContext() and get() are only usable once that assignment has run.
     */
    private static XiaoYApplication instance;

    private LocalBroadcastManager localBroadcastManager;
    //for 分辨率
    private static float scalX;
    private static float scalY;
    public static float scaledDensity;
    public static float density;
    public static int displayWidth;
    public static int displayHeight;
    /**
     * A live list handed out by getInstalledApps(); it is emptied when each scan starts and
     * refilled when it finishes, so callers see it change under them.
     */
    private List<AppInfo> installedApps = new ArrayList<>();
    private UpdateInfo xiaoYUpdateInfo;
    /**
     * Set only in onCreate from the manifest metadata. The value "XiaoYTest" is mapped to
     * CHANNEL_TEZ, and a failed package lookup falls back to CHANNEL_GUAN.
     */
    private static String channelName;
    private static String versionName;
    private static int versionCode;
    private int newGameCount;
    public static double fontScaled;
    private HomePicked homePicked;

    private Category category;
    /**
     * 是否需要刷新个人页面
     */
    public static boolean needRefreshMineFragment = true;
    /**
     * GBA游戏标签里面的游戏列表
     */
    private GbaGameLabel gbaGameLabel;
    /**
     * 是否GBA游戏
     */
    public static boolean hasGba;
    /**
     * 是否体感游戏
     */
    @Deprecated
    public static boolean hasSomatic;
    /**
     * 体感游戏标签
     */
    private String somaticString;
    public static boolean detail_vedio_pause = true;
    /**
     * 手柄
     */
    private GameHandle gameHandle;
    /**
     * 推荐预装小游戏
     */
    private InstallNecessaryGame installNecessaryGame;
    public static boolean isAppBack2Stack;
    public static boolean isTest = true;
    public static String mountPath;

    private Handler handler;
    private String processName;

    /**
     * True for the "guan" and "test" channels, compared case-sensitively. It dereferences
     * channelName, so it needs onCreate to have run.
     */
    public static boolean isGuanChannel() {
        return getChannelName().equals(CHANNEL_GUAN) || getChannelName().equals(CHANNEL_TEZ);
    }

    public static boolean isLenovo() {
        return getChannelName().equals(CHANNEL_LENOVO);
    }

    /**
     * True if any one of five channel checks matches, all ignoring case. For example, a channel of
     * "TCL" passes through isTcl.
     */
    public static boolean isXielvAndTclAndHWAndHXAndSFGJ() {
        return CHANNEL_XIELV.equalsIgnoreCase(getChannelName())|| isTcl() || isHuanWang() || isHaiXin() || isShafagj();
    }
    public static boolean isXielv() {
        return CHANNEL_XIELV.equalsIgnoreCase(getChannelName());
    }

    public static boolean isTcl() {
        return CHANNEL_TCL.equalsIgnoreCase(getChannelName());
    }

    public static boolean isHaiXin() {
        return CHANNEL_HAI_XIN.equalsIgnoreCase(getChannelName());
    }

    public static boolean isShafagj() {
        return CHANNEL_SHAFAGJ.equalsIgnoreCase(getChannelName());
    }

    public static boolean isHuanWang() {
        return CHANNEL_HUAN_WANG.equalsIgnoreCase(getChannelName());
    }

    public static boolean isSharpChannel() {
        return getChannelName().equals(CHANNEL_XIAPU);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // In the LeakCanary analyzer process, onCreate returns here, so nothing below runs and
        // instance stays null in that process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);
        // Start time for the total startup duration logged at the end of onCreate.
        long startTime = System.currentTimeMillis();
        TimeTracker.start();
        AutoSizeConfig.getInstance().setUseDeviceSize(true) // 这个属性表示使用适配设备的真正尺寸, 这个属性优先级最高, 为 true 时 { CustomAdapt 接口失效 }
                .setBaseOnWidth(false) // 这里也可以决定单一适配维度 { 在 isUseDeviceSize 为 false 时生效，如果为 true, 则这个值无效 }
                .setLog(false)
                .getUnitsManager().setSupportDP(true).setSupportSP(true);

        DebugLog.setEnabled(true);
        DebugLog.debug(" XiaoYApplication onCreate ~~~");
        // The Dagger component is built and injected before initAsync runs; initAsync only does
        // work if threadExecutor is non-null by then.
        applicationComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        applicationComponent.inject(this);

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // Finds this process's name by matching its pid. If no entry matches, processName stays
        // null and DownloadManager is not initialised below.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == android.os.Process.myPid()) {
                processName = appProcess.processName;
                DebugLog.debug("appProcess.processName--->" + appProcess.processName);
            }
        }
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelName = applicationInfo.metaData.getString("CHANNEL");
            if (!TextUtils.isEmpty(channelName)) {
                if (channelName.equals("XiaoYTest")) {
                    channelName = CHANNEL_TEZ;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            channelName = CHANNEL_GUAN;
            e.printStackTrace();
        }
        // TalkingData is started for every channel except "guan".
        if (!channelName.equals(CHANNEL_GUAN) ) {
            initTalkingData();
        }

        TimeTracker.log("initTalkData");
        UMConfigure.setLogEnabled(true);
        // Umeng receives the resolved channel, so channelName must be settled before this call.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channelName, UMConfigure.DEVICE_TYPE_PHONE, "");
        TimeTracker.log("UMConfigure");
        loadPackageInfo();
        FileUtils.init(this);
        TimeTracker.log("FileUtils");
        // The background task refers to XiaoYApplication.this rather than instance, because
        // instance is not assigned until the next line.
        initAsync();
        instance = this;

        handler = new Handler();

        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());

        // Must run after instance is set, because it calls getContext(); it fills in the static
        // screen fields that the scaling helpers use.
        logDeviceInfo(am);
        // DownloadManager is initialised only in the process named exactly "com.lordalia.xiaoy",
        // not in any other process of the app.
        if (!TextUtils.isEmpty(processName) && processName.equals("com.lordalia.xiaoy")) {
            DebugLog.debug("MissionController.getInstance().init(this)");
            DownloadManager.getInstance().init(this);
        }
        TimeTracker.log("MissionController");
        initManager();
        DebugLog.info("startXYService");
        // start up our long running service...
        Intent intent = new Intent(this, XYService.class);
        // From API 26 on, a background start must use startForegroundService, and the service is
        // then expected to call startForeground shortly afterwards; older versions use a plain
        // startService.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

        //初始化数据库
        DatabaseUtil.getInstance(this);

        // load up the app list
        getInstalledApps(null);

        TimeTracker.log("getInstalledApps");
        //新版本标志
        PreferenceHelper.getInstance(this).setBoolean("NEW_XIAOY_VERSION", false);

        TimeTracker.log("initdraw9patch");
        CrashHandler crashHandler = CrashHandler.getInstance();
        //初始化:注册handler
        crashHandler.init(getApplicationContext());
        // roomLists is only created here, at the end of onCreate, so getRoomLists() returns null
        // before this point; clearRoomLists checks for that.
        roomLists = new ArrayList<>();
        long endTime = System.currentTimeMillis();
        ApiLog.debug("application start time : " + (endTime - startTime));
    }

    IThreadExecutor threadExecutor;

    /**
     * Moves the costly startup work onto the injected executor: the video collector, Fresco and
     * the nine-patch paddings. Code that uses Fresco views or the padding getters depends on this
     * work having finished.
     */
    private void initAsync() {
        ApiLog.debug("initAsync:" + threadExecutor);
        if (threadExecutor != null) {
            threadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    TimeTracker.log("XYCollectUtils start");
                    VideoCollector.init(XiaoYApplication.this);
                    TimeTracker.log("Fresco start");
                    Fresco.initialize(XiaoYApplication.this, FrescoConfig.getImagePipelineConfig(XiaoYApplication.this));
                    TimeTracker.log("Fresco end");
                    TimeTracker.log("initdraw9patch start");
                    initNinePatchRects();
                    TimeTracker.log("initdraw9patch end");
                }
            });
        }

    }

    /**
     * TalkingData is set up with SDK logging and uncaught-exception reporting, tagged with the
     * current channel.
     */
    private void initTalkingData() {
        TCAgent.LOG_ON = true; // 若需要查看SDK日志信息，请设置此开关为true
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", channelName);

        TCAgent.setReportUncaughtExceptions(true);
    }

    private AppComponent applicationComponent;

    public AppComponent getApplicationComponent() {
        return applicationComponent;
    }

    public void initManager() {
        AppManager.getInstance().register(this);
    }

    public Handler getHandler() {
        return handler;
    }

    private void logDeviceInfo(ActivityManager am) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Taking the min and max forces landscape numbers whatever the rotation. For example,
        // portrait metrics of 1080x1920 give displayWidth 1920, displayHeight 1080, scalX 1.0 and
        // scalY 1.0, while 1280x720 gives about 0.667 for both.
        displayHeight = Math.min(dm.widthPixels, dm.heightPixels);
        displayWidth = Math.max(dm.widthPixels, dm.heightPixels);
        scalX = displayWidth * 1.0f / 1920;
        scalY = displayHeight * 1.0f / 1080;
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        // displayHeight is divided by 1920 here, not 1080; a 1080-pixel height gives 0.5625.
        fontScaled = displayHeight / 1920.0;
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;
        // onCreate sets DebugLog to enabled before calling this method, so these lines are logged.
        if (DebugLog.enabled) {
            DebugLog.info("Device info:" +
                    "displayHeight=" + displayHeight + " " +
                    "displayWidth=" + displayWidth + " "
            );
            DebugLog.info("Device scalX=" + scalX + " " +
                    "scalY=" + scalY + " "
            );
            DebugLog.info("Device density=" + density + " " +
                    "scaledDensity=" + scaledDensity + " "
            );
            DebugLog.info("Device xdpi = " + xdpi + " ydpi = " + ydpi);
            DebugLog.info("Device mermory = " + am.getMemoryClass() + " M    LargeMemory =  " + am.getLargeMemoryClass() + " M");
            DebugLog.info("Max memory is " + (int) (Runtime.getRuntime().maxMemory() / 1024) + "KB");
        }
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public static double getScalX() {
        return scalX;
    }

    public Context getContext() {
        return instance.getApplicationContext();
    }

    public static XiaoYApplication get() {
        return instance;
    }

    /**
     * LocalBroadcastManager only delivers within this process; the receiver must later be passed
     * to unregisterLocalReceiver, which ignores null.
     */
    public void registerLocalReceiver(IntentFilter filter, BroadcastReceiver receiver) {
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        if (receiver != null)
            localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Delivers to the matching receivers on the calling thread before returning.
     * sendBroadcastAsync instead queues delivery to the main thread.
     */
    public void sendBroadcastSync(Intent intent) {
        localBroadcastManager.sendBroadcastSync(intent);
    }

    public void sendBroadcastAsync(Intent intent) {
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 以1920x1080为基准对像素值进行缩放
     */
    public static int int4scalX(int origianl) {
        // The cast truncates toward zero: 100 at a scalX of 0.667 gives 66.
        return (int) (origianl * scalX);
    }

    public static int int4scalY(int origianl) {
        return (int) (origianl * scalY);
    }

    public static float px2sp(float pxValue) {
        // Scales by the vertical ratio, then divides by scaledDensity: 30 px with scalY 0.667 and
        // scaledDensity 1.5 gives about 13.3 sp.
        return pxValue * scalY / scaledDensity;
    }

    /**
     * If the package lookup fails, versionName stays null and versionCode stays 0.
     */
    private void loadPackageInfo() {
        PackageManager pm = getPackageManager();
        try {
            final PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getChannelName() {
        return channelName;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * Each call starts a new AsyncTask, which must be started from the main thread. The optional
     * Handler receives START_CHECK and FINISH_CHECK.
     */
    public void getInstalledApps(Handler handler) {
        InstalledAppsTask task = new InstalledAppsTask();
        task.execute(handler);
    }

    private class InstalledAppsTask extends AsyncTask<Handler, Void, List<AppInfo>> {

        /**
         * Set on the worker thread in loadInstalledApps and read again in applyInstalledApps on
         * the main thread, so both messages go to the same Handler.
         */
        private Handler handler;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread, so installedApps stays empty for the whole scan.
            installedApps.clear();
        }

        @Override
        protected List<AppInfo> doInBackground(Handler... params) {
            return loadInstalledApps(params);
        }

        @Override
        protected void onPostExecute(List<AppInfo> result) {
            applyInstalledApps(result);
        }

        protected List<AppInfo> loadInstalledApps(Handler... params) {
            // execute(null) arrives as a one-element array holding null, so both the array and its
            // first entry are checked.
            if (params != null && params[0] != null) {
                handler = params[0];
            }
            if (handler != null) {
                handler.sendEmptyMessage(START_CHECK);
            }
            List<PackageInfo> packageInfos = XiaoYApplication.this.getPackageManager().getInstalledPackages(0);
            List<AppInfo> apps = new ArrayList<>();
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packInfo = packageInfos.get(i);
                AppInfo tmpInfo = new AppInfo();
                // The "signature" field receives the app's display label, not a signing value.
                tmpInfo.signature = packInfo.applicationInfo.loadLabel(XiaoYApplication.this.getPackageManager()).toString();
                tmpInfo.packageName = packInfo.packageName;
                tmpInfo.versionName = packInfo.versionName;
                tmpInfo.versionCode = packInfo.versionCode;
                // Only display the non-system app info
                if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    apps.add(tmpInfo);
                }
            }
            return apps;
        }

        protected void applyInstalledApps(List<AppInfo> installedApps1) {
            // The list is swapped under the application's monitor so that readers who lock the
            // same object see it either before or after the swap.
            synchronized (XiaoYApplication.this) {
                installedApps.clear();
                installedApps.addAll(installedApps1);
            }
            if (handler != null) {
                handler.sendEmptyMessage(FINISH_CHECK);
            }
        }
    }

    public List<AppInfo> getInstalledApps() {
        return installedApps;
    }

    public UpdateInfo getXiaoYUpdateInfo() {
        return xiaoYUpdateInfo;
    }

    public void setXiaoYUpdateInfo(UpdateInfo xiaoYUpdateInfo) {
        this.xiaoYUpdateInfo = xiaoYUpdateInfo;
    }

    /**
     * Decodes the update URL, then takes the last segment of its file part. For example, a path of
     * "/dl/game.apk?v=2" gives "game.apk?v=2", because URL.getFile keeps the query. It returns
     * null if there is no update info, the URL is malformed, or the name is empty.
     */
    public String getXiaoYApkName() {
        if (xiaoYUpdateInfo != null) {
            try {
                URL url = new URL(URLDecoder.decode(xiaoYUpdateInfo.getUpdateUrl(), "UTF-8"));
                File file = new File(url.getFile());
                String apkName = file.getName();
                if (!TextUtils.isEmpty(apkName)) {
                    return apkName;
                }
            } catch (MalformedURLException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setNewGameCount(int count) {
        newGameCount = count;
    }

    public int getNewGameCount() {
        return newGameCount;
    }

    public String getSomaticString() {
        return somaticString;
    }

    public void setSomaticString(String somaticString) {
        this.somaticString = somaticString;
    }

    public GbaGameLabel getGbaGameLabel() {
        return gbaGameLabel;
    }

    public void setGbaGameLabel(GbaGameLabel gbaGameLabel) {
        this.gbaGameLabel = gbaGameLabel;
    }

    public GameHandle getGameHandle() {
        return gameHandle;
    }

    public void setGameHandle(GameHandle gameHandle) {
        this.gameHandle = gameHandle;
    }

    public InstallNecessaryGame getInstallNecessaryGame() {
        return installNecessaryGame;
    }

    public void setInstallNecessaryGame(InstallNecessaryGame installNecessaryGame) {
        this.installNecessaryGame = installNecessaryGame;
    }

    public CateList getCateList() {
        return cateList;
    }

    private CateList cateList;

    public void setCateList(CateList cateList) {
        this.cateList = cateList;
    }

    public List<RoomList> getRoomLists() {
        return roomLists;
    }

    /**
     * Created at the end of onCreate; getRoomLists returns this same list rather than a copy.
     */
    private List<RoomList> roomLists;

    public void clearRoomLists() {
        if (roomLists != null) {
            roomLists.clear();
        }
    }

    public HomePicked getHomePicked() {
        return homePicked;
    }

    public void setHomePicked(HomePicked homePicked) {
        this.homePicked = homePicked;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Padding boxes taken from nine-patch drawables on the executor thread. They stay null until
     * initNinePatchRects finishes.
     */
    private Rect btnUnCheckedRect; // 未选中的按钮
    private Rect btnCheckedRect; // 选中的按钮
    private Rect viewFocusBorderRect; // 焦点边框
    private Rect viewProjectionUnselectedRect; // 未选中的投影
    private Rect viewProjectionSelectedRect; // 选中的投影

    /**
     * Each drawable is decoded as a bitmap so its nine-patch chunk can be parsed, and the chunk's
     * padding is kept. The toast padding at the end is only logged, not stored.
     */
    private void initNinePatchRects() {
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_button_press);
        NinePatchChunk nine = NinePatchChunk.parse(mBitmap.getNinePatchChunk());
        btnCheckedRect = nine.padding;

        Bitmap unCheckedBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_button_unpress);
        NinePatchChunk unCheckedNine = NinePatchChunk.parse(unCheckedBitMap.getNinePatchChunk());
        btnUnCheckedRect = unCheckedNine.padding;

        DebugLog.info("=========>>> 按钮 press = " + btnCheckedRect.left + "|" + btnCheckedRect.top + "|" + btnCheckedRect.right + "|"
                + btnCheckedRect.bottom + " unpress = " + btnUnCheckedRect.left + "|" + btnUnCheckedRect.top + "|"
                + btnUnCheckedRect.right + "|" + btnUnCheckedRect.bottom);

        Bitmap focusBorderBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.focus_scale_bg);
        NinePatchChunk focusBorderNine = NinePatchChunk.parse(focusBorderBitMap.getNinePatchChunk());
        viewFocusBorderRect = focusBorderNine.padding;
        DebugLog.info("=========>>> 焦点边框 = " + viewFocusBorderRect.left + "|" + viewFocusBorderRect.top + "|" + viewFocusBorderRect.right + "|"
                + viewFocusBorderRect.bottom);

        Bitmap projectionUnBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_projection_default_unselected);
        NinePatchChunk projectionUnNine = NinePatchChunk.parse(projectionUnBitMap.getNinePatchChunk());
        viewProjectionUnselectedRect = projectionUnNine.padding;
        DebugLog.info("=========>>> 未选中 投影 = " + viewProjectionUnselectedRect.left + "|" + viewProjectionUnselectedRect.top + "|"
                + viewProjectionUnselectedRect.right + "|" + viewProjectionUnselectedRect.bottom);

        Bitmap projectionBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_projection_default_selected);
        NinePatchChunk projectionNine = NinePatchChunk.parse(projectionBitMap.getNinePatchChunk());
        viewProjectionSelectedRect = projectionNine.padding;
        DebugLog.info("=========>>> 选中投影 = " + viewProjectionSelectedRect.left + "|" + viewProjectionSelectedRect.top + "|"
                + viewProjectionSelectedRect.right + "|" + viewProjectionSelectedRect.bottom);

        Bitmap toastBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_toast);
        NinePatchChunk toastNine = NinePatchChunk.parse(toastBitMap.getNinePatchChunk());
        Rect toastRect = toastNine.padding;

        DebugLog.info("=========>>> Toast背景 = " + toastRect.left + "|" + toastRect.top + "|"
                + toastRect.right + "|" + toastRect.bottom);

    }

    public Rect getBtnUnCheckedRect() {
        return btnUnCheckedRect;
    }

    public Rect getBtnCheckedRect() {
        return btnCheckedRect;
    }

    public Rect getViewFocusBorderRect() {
        return viewFocusBorderRect;
    }

    public Rect getViewProjectionUnselectedRect() {
        return viewProjectionUnselectedRect;
    }

    public Rect getViewProjectionSelectedRect() {
        return viewProjectionSelectedRect;
    }

    /**
     * A 6-pixel border at the 1920-wide baseline; at a width of 1280 it becomes 4.
     */
    public int getWhiteBorder() {
        return int4scalX(6);
    }

    /**
     * 选中按钮上下内边距之和，按纵向缩放
     */
    public int getBtnAddHeight() {
        // Dereferences btnCheckedRect, so it must only be called after the nine-patch task has
        // run. For example, a top of 10 and a bottom of 14 give 24, which becomes 16 at a scalY of
        // 0.667.
        return int4scalY(btnCheckedRect.top + btnCheckedRect.bottom);
    }

    private HashMap<String, VideoEpisodes> playList;

    public HashMap<String, VideoEpisodes> getPlayList() {
        return playList;
    }

    /**
     * Keeps at most one entry: the first call creates the map with capacity 1, and each later call
     * clears it before storing the new episodes under vid.
     */
    public void addVideoEpisodesPlayList(String vid, VideoEpisodes videoEpisodes) {
        if (playList == null) {
            playList = new HashMap<>(1);
        } else {
            playList.clear();
        }
        playList.put(vid, videoEpisodes);
    }

}
