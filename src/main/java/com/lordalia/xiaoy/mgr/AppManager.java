/*
 * Keeps an in-memory catalogue of installed packages, split into user and system maps keyed by
 * package name, and reacts to package added and removed broadcasts once register has supplied a
 * context. refreshApps fills the maps from PackageManager. The receiver then keeps userApps
 * current, updates the installed flag of matching games held by ApkManager, tells listeners and
 * rebroadcasts the change. Uninstalls run one at a time through pendingApps: uninstall or
 * uninstallAll starts the first, and processPending starts the next. When that queue is empty,
 * processPending sizes and deletes cachePaths on a background task, counts progress through
 * cacheHandler and shows the space freed. After an install, a background task can delete the
 * downloaded package file, or else record the installed version code.
 */
package com.lordalia.xiaoy.mgr;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.mgr.domain.AppSummary;
import com.lordalia.xiaoy.mgr.domain.Game;
import com.lordalia.xiaoy.moduler.Utils.AdbHelper;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.DateFormatUtils;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.MiuiUtils;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.moduler.provider.DownloadUris;
import com.lordalia.xiaoy.moduler.provider.ProviderHelper;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.lordalia.xiaoy.moduler.startgame.GameRecordStore;
import com.lordalia.xiaoy.moduler.startgame.StartGame;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.util.PreferenceHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A single shared instance holds all state below, except appContext, which is static so the static
 * uninstall helpers can reach it.
 */
public class AppManager {


    /**
     * Tag passed to DebugLog.infoTagged when launchApp logs the recorded start list.
     */
    public static final String TAG = "c";
    /**
     * Created eagerly when the class loads, so the constructor's call to
     * XiaoYApplication.getChannelName and the creation of cacheHandler happen at that moment, on
     * that thread.
     */
    private static AppManager	instance = new AppManager();

    /**
     * Set only by register and null until then; loadAppsFromSystem and launchApp check for null
     * and return early.
     */
    private static Context appContext;
    /**
     * The app whose uninstall was most recently started from the queue; onPackageRemoved cleans
     * download records only while it is non-null, and nothing here resets it.
     */
    private AppSummary currentApp;
    /**
     * Non-system packages other than this app, keyed by package name; as a ConcurrentHashMap it
     * can be copied in getUserApps while the receiver adds or removes entries without throwing
     * ConcurrentModificationException.
     */
    private Map<String, AppSummary>		userApps;
    /**
     * Packages with FLAG_SYSTEM set, filled only by loadAppsFromSystem.
     */
    private Map<String, AppSummary>		systemApps;
    /**
     * Queue of uninstalls still to start; the head is removed as each uninstall begins.
     */
    private List<AppSummary>pendingApps;
    /**
     * Directories that processPending measures and empties once no uninstall is left in the queue.
     */
    private List<String>cachePaths;
    /**
     * Called with true after an install and false after the removal of a tracked user app; a
     * listener added twice is called twice.
     */
    private List<ApkChangeListener>listeners;


    /**
     * Sorts largest first. With sizes 300 and 100, compare(300, 100) returns -1, so
     * the 300-byte app comes first.
     */
    private Comparator<AppSummary> sizeComparator = new Comparator<AppSummary>() {
        @Override
        public int compare(AppSummary lhs, AppSummary rhs) {
            return compareBySize(lhs, rhs);
        }

        public int compareBySize(AppSummary app1, AppSummary app2) {
            long s1 = app1.getSize();
            long s2 = app2.getSize();
            if (s2 != s1) {
                // Gives descending order: a larger rhs gives a positive result and moves rhs
                // first. Only -1, 0 or 1 is returned, instead of a long difference cast down to
                // int.
                return s2 > s1 ? 1 : -1;
            }
            return 0;
        }
    };

    /**
     * Registered by register for package added and removed actions; onReceive runs on the main
     * thread, so the provider and database work in onPackageRemoved runs there too.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context cont, Intent intent) {
            String action = intent.getAction();
            // getDataString has the form package:<name>, so splitting on that prefix gives an
            // empty first element and the name second; package:com.a.b yields com.a.b.
            String packageName = intent.getDataString().split("package:")[1];
            DebugLog.info("========== >>> AppManager.onReceive Action:" + action +
                    " packageName:" + packageName);

            // The cached entry and the game state are updated before the _uninstalled action goes
            // out, so receivers of that action already see the new state.
            if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REMOVED)) {
                onPackageRemoved(packageName);
                updateGameState(packageName, false);
                AppChangeBroadcaster.sendAction(packageName + "_uninstalled");
                DebugLog.info("AppManager ACTION_PACKAGE_REMOVED " + packageName + "_uninstalled");
            } else if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
                // DownloadManager is told first; onPackageAdded then stores the app, shows the
                // toast, calls listeners and may start deleting the downloaded file.
                DownloadManager.getInstance().onPackageInstalled(packageName);
                updateGameState(packageName, true);
                onPackageAdded(packageName);
                AppChangeBroadcaster.sendAction(packageName + "_installed");
                DebugLog.info("AppManager ACTION_PACKAGE_ADDED " + packageName + "_installed");

                StatisticsUtils.onEvent(cont, "download_sinstall_num");
            }

            // Runs after either branch and asks the application to reload its installed app list,
            // passing null.
            XiaoYApplication.get().getInstalledApps(null);
        }
    };
    private String channelName;


    /**
     * All collections start empty; nothing is loaded until refreshApps runs after register.
     */
    private AppManager() {
        this.pendingApps 	= new ArrayList<>();
        this.cachePaths 	= new ArrayList<>();
        this.userApps 		= new ConcurrentHashMap<>();
        this.systemApps 	= new ConcurrentHashMap<>();
        this.listeners 		= new ArrayList<>();

        // Read once here; shouldShowToast compares against it to decide whether install and
        // uninstall toasts appear.
        channelName = XiaoYApplication.getChannelName();
    }
    /**
     * 系统自带的apk
     */
    public String[] systemPackages = {
            "com.konka.multimedia",
            "com.tvshuaji.tvmanager",
            "com.android.defcontainer",
            "com.konka.fakestandby",
            "com.android.location.fused",
            "com.konka.ios7launcher",
            "com.android.packageinstaller",
            "com.mstar.android.providers.tv",
            "com.android.providers.settings",
            "com.konka.systemsetting",
            "com.android.systemui",
            "com.konka.hotkey",
            "com.konka.tvsettings",
            "com.android.bluetooth",
            "BluetoothMonitor",
            "com.android.inputmethod.kkpinyin",
            "com.android.keychain",
            "com.android.inputdevices",
            "com.iflytek.xiri.ime",
            "com.konka.metrolauncher",
            "com.konka.bluetoothsetting",
            "com.konka.bluetooth3dservice",
            "com.rtk.engmenu",
            "com.konka.stbserver",
            "com.konka.vremote",
            "MultiMedia",
            "AliIME",
            "PackageInstaller",
            "PinyinIME",
            "android",
            "com.konka.upgrade",
            "com.tcl.tv",
            "com.dadao.apphelp",
            "com.tcl.fileexplorer",
            "com.tcl.settings",
            "com.android.inputmethod.pinyin",
            "com.android.systemui",
            "com.tcl.common.shortcutmenu",
            "com.tcl.commen.viewer",
            "com.tcl.common.mediaplayer",
            "com.dadao.ddlauncher",
            "com.tianci.tv",
            "com.tianci.de",
            "com.skyworth.iSwitchDtvService",
            "com.skyworthdigital.stb.dataprovider",
            "com.tianci.ipc",
            "com.tianci.system",
            "com.tianci.user",
            "com.skyworth.tvos.tv",
            "com.skyworth.tvos.mediaservice",
            "com.skyworth.tvos.systemservice",
            "com.skyworth.tvos.loaderservice",
            "com.skyworth.tvos.deservice",
            "com.skyworth.tvos.netservice",
            "com.android.providers.settings",
            "com.mstar.dbprovider",
            "com.tianci.media",
            "com.skyworth.tvos.suiservice",
            "com.skyworth.tvos.uiviewservice",
            "com.skyworth.colorful.uilogic",
            "com.skyworth.colorful.uiother"
    };

    /**
     * 系统主应用
     */
    public String[] systemAppNames = {
            "Concise",
            "DaDaoTool",
            "DefaultContainerService",
            "FakeStandby",
            "FusedLocation",
            "IOS7Launcher",
            "KKPackageInstaller-17",
            "KonkaTvProvider",
            "SettingsProvider",
            "SystemSetting",
            "SystemSetting2",
            "SystemSetting3",
            "SystemUI",
            "TVHotKey",
            "TVHotKey2",
            "TVSettings",
            "TVSettings2",
            "TVSettings3",
            "ApplicationAssistant-17",
            "Bluetooth",
            "BluetoothMonitor",
            "KKPinyinIME-17",
            "KeyChain",
            "InputDevices",
            "iFlyIME_TV",
            "MetroLauncher",
            "BluetoothSetting",
            "Bluetooth3DService",
            "RTK_engineer_menu",
            "RtkPoweroff",
            "STBServer",
            "konka_hotkey",
            "Vremote",
            "MultiMedia",
            "AliIME",
            "PackageInstaller",
            "PinyinIME",
            "DDUI",
            "DaDaoPackageInstaller",
            "FileExplorer",
            "SettingsRealtek",
            "TCL_RTK_TV"
    };



    /**
     * Returns the instance created at class load, so no lazy initialisation or locking is
     * involved.
     */
    public static AppManager getInstance(){
        return instance;
    }

    /**
     * Must run before refreshApps, launchApp or any uninstall, because those use the static
     * appContext. The package data scheme is required because package broadcasts carry a package:
     * URI, and a filter with actions alone would not match them.
     */
    public void register(Context context){
        appContext = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        appContext.registerReceiver(packageReceiver, filter);
    }

    /**
     * Entries are only ever put during a reload, so packages removed since an earlier load stay in
     * the maps unless the receiver removed them.
     */
    public void refreshApps(){
        loadAppsFromSystem();
    }

    private void loadAppsFromSystem(){
        if(appContext == null){
            DebugLog.info("AppManager context not allowed null");
            return;
        }
        PackageManager pm = appContext.getPackageManager();
        // Flags of 0 request no signatures, so entries built from this list get a null signature
        // list in setPermissions.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo info = packageInfos.get(i);
            if(info != null){
                // A package with FLAG_SYSTEM set goes to systemApps; any other package goes to
                // userApps unless it is this app's own package.
                if((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0){
                    AppSummary appInfo = toAppInfo(info, pm);
                    systemApps.put(appInfo.getPackageName(), appInfo);
                }else{
                    AppSummary appInfo = toAppInfo(info, pm);
                    if(!TextUtils.equals(appInfo.getPackageName(), XiaoYApplication.get().getPackageName())) {
                        userApps.put(appInfo.getPackageName(), appInfo);
                    }
                }
            }
        }
        DebugLog.info("AppManager.loadAppsFromSystem completed! size:" + userApps.size());
        // Broadcast once after the whole scan, not once per package.
        AppChangeBroadcaster.sendAppChanged();
    }

    /**
     * Size and install time come from the APK file at sourceDir, not from the package manager:
     * size is that one file's byte length, and the time is its last-modified time. A file that
     * cannot be read gives 0 and the epoch.
     */
    private AppSummary toAppInfo(PackageInfo packageInfo, PackageManager pm) {
        String packageName = packageInfo.packageName;
        String packageVersion = packageInfo.versionName;
        int packageCode = packageInfo.versionCode;
        String apkPath = packageInfo.applicationInfo.sourceDir;
        String packageTitle = packageInfo.applicationInfo.loadLabel(pm).toString();

        long packageSize = new File(apkPath).length() ;
        Date installTime = new Date(new File(apkPath).lastModified());
        // Null unless the PackageInfo was fetched with GET_SIGNATURES, as onPackageAdded does;
        // each signature is stored as its hex char string.
        Signature[] sigs = packageInfo.signatures;
        List<String>sigList = null;
        if(sigs != null){
            sigList = new ArrayList<>(sigs.length);
            for (Signature sig : sigs){
                sigList.add(sig.toCharsString());
            }
        }
        AppSummary app = new AppSummary(packageName);
        app.setName(packageTitle);
        app.setSize(packageSize);
        // The formatted install time is stored through setTitle, and the signature strings through
        // setPermissions.
        app.setTitle(DateFormatUtils.getInstance().format(installTime,
                "yyyy-MM-dd HH:mm:ss"));
        app.setPermissions(sigList);
        app.setVersionCode(packageCode);
        app.setVersionName(packageVersion);
        // A failing icon load is caught, so the summary is still returned, just without an icon.
        try {
            Drawable drawable = packageInfo.applicationInfo.loadIcon(pm);
            if(drawable != null) app.setIcon(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }

    /**
     * Null listeners are ignored; there is no check against adding the same listener twice.
     */
    public void addListener(ApkChangeListener apkListener){
        if(apkListener != null){
            listeners.add(apkListener);
        }
    }

    /**
     * Looks only in userApps, so system packages and this app's own package return null.
     */
    public AppSummary getAppByPkgName(String packageName) {
        return userApps == null ? null : userApps.get(packageName);
    }

    /**
     * Returns a new list sorted by sizeComparator with the largest APK first; changing the list
     * does not affect the map.
     */
    public List<AppSummary> getUserApps(){
        if(userApps == null){
            return new ArrayList<>();
        }
        List<AppSummary>apps = new ArrayList<AppSummary>();
        apps.addAll(userApps.values());
        Collections.sort(apps, sizeComparator);
        return apps;
    }

    public void launchApp(String packageName){
        if(TextUtils.isEmpty(packageName) || appContext == null){
            return;
        }
        // Null when the package is not installed or has no launcher activity; then nothing starts
        // and no game record is written.
        Intent launcher = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if(launcher != null){
            launcher.setAction(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK is needed because appContext is not an activity context.
            launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(launcher);

            GameRecordStore recordStore = new GameRecordStore(appContext);
            // The package is removed from the GameRecordStore and then added again, and the
            // resulting list is only logged.
            recordStore.removeGame(packageName);
            recordStore.addGame(packageName);
            List<StartGame> startGames = recordStore.getAllGames();

            DebugLog.infoTagged(TAG, "startGames:" + startGames);
        }
    }

    /**
     * Replaces any queued uninstalls with the given list and starts the first at once; the rest
     * wait for processPending. A null or empty list returns before clearing, so the existing queue
     * is left as it was.
     */
    public void uninstallAll(List<AppSummary>installApks){
        if(installApks == null || installApks.size() == 0){
            return;
        }
        pendingApps.clear();
        pendingApps.addAll(installApks);
        if(pendingApps.size() > 0){
            currentApp = pendingApps.remove(0);
            uninstallPackage(currentApp.getPackageName());
        }
    }

    /**
     * Works like uninstallAll with a one-element list: the queue is cleared first, so uninstalls
     * still waiting from an earlier uninstallAll are dropped.
     */
    public void uninstall(AppSummary installApk){
        if(installApk == null ) return;
        pendingApps.clear();
        pendingApps.add(installApk);
        if(pendingApps.size() > 0){
            currentApp = pendingApps.remove(0);
            uninstallPackage(currentApp.getPackageName());
        }
    }



    /**
     * Compares Build.MANUFACTURER to a fixed string, ignoring case; it is one of three checks that
     * pick the plain delete intent in uninstallPackage.
     */
    public static boolean isSeventeenTv(){
        if(android.os.Build.MANUFACTURER.equalsIgnoreCase("17TV")){
            return true;
        }
        return false;
    }


    public static boolean isAlps(){
        if(android.os.Build.MANUFACTURER.equalsIgnoreCase("alps")){
            return true;
        }
        return false;
    }
    /**
     * There are two routes. Devices matched by AdbHelper.isTcl, isSeventeenTv or isAlps get a
     * plain ACTION_DELETE that the system resolves; all others get an explicit uninstaller
     * activity in the installer package. Only the second route catches exceptions and prints them.
     */
    private static void uninstallPackage(String packageName) {
        // Logs the manufacturer before each uninstall, so the route that was taken can be traced.
        FileUtils.appendLog("maker:" + android.os.Build.MANUFACTURER);
        if( AdbHelper.isTcl() || isSeventeenTv() || isAlps()){
            Uri mUri = Uri.parse("package:" + packageName);
            Intent intent = new Intent(Intent.ACTION_DELETE, mUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }else{
            try {
                DebugLog.debug("AppManager uninstallinSystem");
                // The component's package and class come from getInstallerPackage and
                // getUninstallerActivity, so the intent goes to that activity directly.
                ComponentName componentName = new ComponentName(getInstallerPackage(), getUninstallerActivity());
                // fromParts builds the same package:<name> URI as the parse above, but with the
                // name encoded.
                Uri mUri = Uri.fromParts("package",packageName,null);
                Intent intent = new Intent(Intent.ACTION_DELETE,mUri);
                intent.setComponent(componentName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                XiaoYApplication.get().startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Picks the installer package by whether MiuiUtils.hasMiuiVersionName reports a version name.
     */
    private static String getInstallerPackage() {
        return MiuiUtils.hasMiuiVersionName() ? "com.miui.packageinstaller" : "com.android.packageinstaller";
    }
    /**
     * Tries the class in the ui subpackage first and falls back to the other class name when
     * MiuiUtils.isActivityResolvable says the first does not resolve in the installer package; the
     * fallback is not checked.
     */
    private static String getUninstallerActivity() {
        String className = "com.android.packageinstaller.ui.PackageUninstallerActivity";
        if(!MiuiUtils.isActivityResolvable(appContext, getInstallerPackage(), className)){
            className = "com.android.packageinstaller.UninstallerActivity";
        }
        return className;
    }


    /**
     * Deletes only <external storage>/xiaoy//ypk/<packageName>/application.apk; the package
     * directory and any other files in it stay. Storage that is not mounted, or any missing level,
     * makes it return quietly.
     */
    private void deleteApkFile(String packageName){
        if(!FileUtils.isExternalStorageMounted()){
            return;
        }
        File ypkDir
                = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiaoy//ypk/");
        if(!ypkDir.exists()){
            return;
        }
        File target = new File(ypkDir, packageName);
        if(!target.exists()){
            return;
        }
        File application = new File(target.getAbsolutePath(), "application.apk");
        if(application.exists()){
            application.delete();
        }
    }

    /**
     * Sends two signals: the generic app-changed broadcast, and an action_app_uninstall intent
     * that carries the package name in the packageName extra.
     */
    private void notifyUninstall(String packageName){
        AppChangeBroadcaster.sendAppChanged();
        Intent mIntent = new Intent();
        mIntent.setAction("action_app_uninstall");
        mIntent.putExtra("packageName", packageName);
        AppChangeBroadcaster.sendBroadcast(mIntent);
    }

    /**
     * Takes the same route as any other uninstall but bypasses pendingApps and leaves currentApp
     * unchanged.
     */
    public void uninstallSelf(){
        uninstallPackage(appContext.getPackageName());
    }

    /**
     * Each call starts at most one queued uninstall; cache cleanup begins only when the queue is
     * empty and cachePaths is not.
     */
    public void processPending(){

        if(pendingApps.size() > 0){
            currentApp = pendingApps.remove(0);
            uninstallPackage(currentApp.getPackageName());
        }else{
            if(cachePaths.size()== 0){
                return;
            }
            String[] path = new String[cachePaths.size()];
            for (int i = 0; i < cachePaths.size(); i++) {
                path[i] = cachePaths.get(0);

            }
            // The task sizes and deletes the paths off the main thread, then shows a toast with
            // the megabytes freed.
            new CacheSizeTask().execute(path);
        }
    }


    /**
     * Receives messages from the background deletion: what 1 sets the expected total and resets
     * the counter, and what 0 adds one deleted file's size. Built with the no-argument
     * constructor, it handles messages on the looper of the thread that created the AppManager
     * instance.
     */
    @SuppressLint("HandlerLeak")
    private Handler cacheHandler = new Handler() {

        // These fields persist between cleanups, but each what 1 message resets deletedSize, so
        // every run counts from zero.
        long deletedSize = 0,total = 0;
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (null != msg.obj
                            && msg.obj instanceof Long) {
                        // A total of 5,000 bytes followed by what 0 messages of 2,000 and 3,000
                        // bytes ends with deletedSize at 5,000.
                        total = (Long) msg.obj;
                        deletedSize = 0;
                    }
                    break;

                case 0:
                    if (null != msg.obj
                            && msg.obj instanceof Long) {
                        Long itemsize = (Long) msg.obj;
                        deletedSize += itemsize;
                        DebugLog.debug("总共大小---->" + total
                                + "----已删除大小---->" + deletedSize);
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * A raw AsyncTask whose parameters are path strings and whose result is the measured byte
     * count; each override casts its arguments and passes them to a typed helper.
     */
    private class CacheSizeTask extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] objects) {
            return computeCacheSize((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            showSavedSpace((Long) o);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            reportProgress((Integer[]) values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Measures first and deletes afterwards. Sizes are summed over the paths resolved by
         * FileUtils.findExistingFile against AppConstants.basePath and posted as what 1; then each
         * path as passed in is deleted file by file, with one what 0 message per file. Only
         * directories count, so a path naming a plain file adds nothing.
         */
        protected Long computeCacheSize(String... params) {
            long fileSize = 0;
            if (params != null) {
                for (String path : params) {
                    path = FileUtils.findExistingFile(path, AppConstants.basePath);
                    DebugLog.info("path---->" + path);
                    File file = new File(path);
                    if (file.exists()) {
                        if (file.isDirectory()) {
                            fileSize += FileUtils.getFolderSize(file);
                        }
                    }
                }
                Message msg = cacheHandler.obtainMessage();
                msg.what = 1;
                msg.obj = fileSize;
                // Sent before any deletion; since the handler takes messages in the order they
                // were sent, the total arrives before the first what 0 message.
                cacheHandler.sendMessage(msg);
                for (String path : params) {
                    File file = new File(path);
                    if (file.exists()) {
                        if (file.isDirectory()) {
                            deleteFileTree(file, cacheHandler);
                        }
                    }
                }
            }
            // Returns the measured size, not the amount that was actually deleted.
            return fileSize;
        }

        protected void reportProgress(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Runs on the main thread and turns bytes into megabytes by dividing by 1024 twice, shown
         * with at most two decimals; 3,145,728 bytes shows as 3 and 1,572,864 as 1.5.
         */
        protected void showSavedSpace(Long aLong) {
            super.onPostExecute(aLong);
            long size = aLong;
            float total = (float) size / 1024 / 1024;
            DecimalFormat format = new DecimalFormat("#.##");
            CustomToast.getInstance(appContext).
                    showText("总共为您节省了" + format.format(total) + "MB的空间");

        }
    }


    /**
     * Deletes depth first: each file reports its length to the handler as what 0 before it is
     * deleted, and a directory is deleted only after its children, because File.delete fails on a
     * directory that is not empty. Directories report no size of their own.
     */
    public void deleteFileTree(File f, Handler handler) {
        if (f.exists()) {
            if (f.isFile()) {
                // 统计大小
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = f.length();
                handler.sendMessage(msg);
                // 删除文件
                f.delete();
            } else if (f.isDirectory()) {
                File[] arr = f.listFiles();
                // listFiles returns null on an I/O error, and the null check then skips the loop.
                for (int i = 0; arr != null && i < arr.length; i++) {
                    deleteFileTree(arr[i], handler);
                }
            }
            f.delete();
        }
    }

    /**
     * Download cleanup runs only while currentApp is set, that is, after at least one queued
     * uninstall has started. It cleans up for the removed package name, whichever package
     * currentApp holds.
     */
    private void onPackageRemoved(String packageName) {
        if(shouldShowToast()) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("应用卸载成功");
        }
        if(currentApp != null){
            final String[] args = new String[1];
            args[0] = packageName;
            // Queries the download provider at component URI 1501 for rows with this package name.
            Uri uri = DownloadUris.downloadUri(1501);
            Cursor cursor = ProviderHelper.queryDownloads(XiaoYApplication.get(), uri, getQueryColumns(), "PACKAGE_NAME = ?", args);
            String id = null;
            String pkgName = null;
            int componentId = 0;
            try {
                // Only the first matching row is used: moveToFirst plus the break at the end make
                // the loop run at most once. That row is deleted through a URI built from its own
                // COMPONENT_ID and _ID; component 7 and id 42 give downloadUri(7) with /42
                // appended.
                while(cursor != null && cursor.moveToFirst()){
                    try {

                        id = cursor.getString(cursor.getColumnIndex("_ID"));
                        pkgName = cursor.getString(cursor.getColumnIndex("PACKAGE_NAME"));
                        componentId = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
                        Uri del = Uri.withAppendedPath(DownloadUris.downloadUri(componentId), id);
                        ProviderHelper.removeDownloadsWithProgress(XiaoYApplication.get(), false, new String[]{del.toString()});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }finally {
                // The cursor is closed even if reading or deleting the row throws.
                if(cursor != null){
                    cursor.close();
                }
            }


            // Also deletes this package's rows from the local downloaded table, whether or not a
            // provider row was found.
            DatabaseUtil.getInstance(appContext).deleteDownloaded("packageName = ?", args);
        }

        // Listeners hear only about packages that were in userApps, but notifyUninstall runs for
        // every removal.
        AppSummary removedApp =  userApps.remove(packageName);
        if (removedApp != null){
            for (ApkChangeListener listener : listeners){
                listener.onPackageChanged(removedApp, false);
            }
        }
        notifyUninstall(packageName);
    }

    /**
     * Toasts are suppressed for the two channels compared here and shown for any other channel
     * name.
     */
    private boolean shouldShowToast() {
        return !channelName.equals(XiaoYApplication.CHANNEL_ZHONGXING)
                && !channelName.equals(XiaoYApplication.CHANNEL_XIAPU);
    }



    /**
     * Projection for the download query; onPackageRemoved reads _ID, PACKAGE_NAME and COMPONENT_ID
     * from it.
     */
    private String[] getQueryColumns() {
        String[] columns = {
                "NAME",//游戏名称
                "COMPONENT_ID",//组件id
                "_ID",
                "ICON_URL",//icon
                "STATUS",
                "PACKAGE_NAME",//包名
                "CONTROL" // 控制
                ,"PATH"
                ,"TOTAL_BYTES"
                ,"CURRENT_BYTES"

        };
        return columns;

    }

    /**
     * 更新游戏安装状态
     */
    private void updateGameState(String packageName, boolean isInstall) {
        // Stops at the first game whose package name matches, checking local games before upan
        // games, and broadcasts an apk change only on a match. If a local game matches, a upan
        // game with the same package keeps its old flag.
        if(ApkManager.getInstance().getLocalGames().size() != 0){
            for(Game game:ApkManager.getInstance().getLocalGames()){
                if(packageName.equals(game.getPackageName())){
                    game.setInstalled(isInstall);
                    AppChangeBroadcaster.sendApkChanged();
                    return;
                }
            }
        }

        if(ApkManager.getInstance().getUpanGames().size() != 0){
            for(Game game:ApkManager.getInstance().getUpanGames()){
                if(packageName.equals(game.getPackageName())){
                    game.setInstalled(isInstall);
                    AppChangeBroadcaster.sendApkChanged();
                    return;
                }
            }
        }
    }

    /**
     * Deletes the client's downloaded package file after an install and reports its size; a result
     * of zero means nothing was deleted, and then no toast is shown.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadedApkDeleteTask extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] objects) {
            return deleteDownloadedFile((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            showDeletedToast((Long) o);
        }

        /**
         * Looks up the recorded download path for params[0], removes it from ApkManager's
         * installing paths and games, and deletes the file if it is a regular file. A successful
         * delete returns the size right away, so the versionCode update below runs only when no
         * file was deleted.
         */
        protected Long deleteDownloadedFile(String... params) {
            if( params != null && params[0] != null && params[0] instanceof String){
                String packageName = params[0];
                String[] selectionArgs = new String[]{packageName};
                Cursor cursor = DatabaseUtil.getInstance(appContext)
                        .queryDownloaded(new String[]{"path"}
                                , "packageName=?"
                                , selectionArgs
                                , null);
                String downloadPath = null;
                try {
                    // Only the first record for the package is read.
                    if (cursor != null && cursor.moveToFirst()) {
                        try {
                            downloadPath = cursor.getString(cursor.getColumnIndex("path"));
                            ApkManager.getInstance().getInstallingPaths().remove(downloadPath);
                            ApkManager.getInstance().deleteGame(downloadPath);
                            File file;
                            if (!TextUtils.isEmpty(downloadPath)) {
                                file = new File(downloadPath);
                                if (file.exists() && file.isFile()) {
                                    DebugLog.debug("downloadPath--->" + downloadPath);
                                    // 删除文件
                                    long size = file.length();
                                    boolean delete = file.delete();
                                    if(delete){
                                        return size;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }


                ContentValues values = new ContentValues();
                // Stores the version code that PackageUtils reports for this package on its
                // downloaded records.
                values.put("versionCode", PackageUtils.getVersionCode(appContext, packageName));
                DatabaseUtil.getInstance(appContext)
                        .updateDownloaded(values
                                , "packageName=?"
                                , new String[]{packageName});
            }

            return 0L;
        }

        protected void showDeletedToast(Long aLong) {
            super.onPostExecute(aLong);
            if(aLong == 0){
                return;
            }
            long size = aLong;
            // Same conversion as showSavedSpace: bytes divided by 1024 twice and formatted with at
            // most two decimals.
            float total = (float) size / 1024 / 1024;
            DecimalFormat format = new DecimalFormat("#.##");
            CustomToast.getInstance(appContext).
                    showText("已删除安装包,共为您节省" + format.format(total) + "MB空间");
        }


    }


    /**
     * Runs for every added package: the ypk copy is removed first, then non-system packages are
     * summarised, stored, announced to listeners and possibly have their downloaded file deleted.
     */
    private void onPackageAdded(String packageName) {
        // 删除 ypk 目录下该包的安装包
        deleteApkFile(packageName);
        PackageManager packageManager = appContext.getPackageManager();
        try {
            // Requesting GET_SIGNATURES fills the summary's permissions list with signature
            // strings, unlike entries built in loadAppsFromSystem.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS
                            | PackageManager.GET_SIGNATURES | PackageManager.GET_PERMISSIONS);
            if(packageInfo != null) {
                // System packages stop here: no toast, no listeners and no deletion beyond the ypk
                // copy already removed above.
                if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)> 0){
                    return;
                }
                AppSummary appInfo = toAppInfo(packageInfo, packageManager);
                try {
                    // Replaces the icon set in toAppInfo with PackageManager.getApplicationIcon; a
                    // NameNotFoundException keeps the earlier icon.
                    Drawable drawable = packageManager.getApplicationIcon(packageInfo.packageName);
                    if (drawable != null) {
                        appInfo.setIcon(drawable);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The toast and listeners still run for this app's own package even though it is
                // not stored.
                if(!TextUtils.equals(appInfo.getPackageName(), XiaoYApplication.get().getPackageName())) {
                    userApps.put(appInfo.getPackageName(), appInfo);
                }
                if(shouldShowToast()) {
                    CustomToast.getInstance(XiaoYApplication.get()).showText(appInfo.getName() + "安装成功");
                }
                DebugLog.info("AppManager.onNewAppAdded app:" +
                        appInfo.getName() + " Listeners:" + listeners.size());
                for (ApkChangeListener listener : listeners){
                    listener.onPackageChanged(appInfo, true);
                }

                // 安装成功之后删除客户端下载的安装包
                boolean autoDeleteGame = PreferenceHelper.getInstance(XiaoYApplication.get()).getBoolean("state_auto_delete_game",true);
                if(autoDeleteGame){
                    new DownloadedApkDeleteTask().execute(new String[]{packageName});
                }
                AppChangeBroadcaster.sendAppChanged();

            }
        } catch (Exception e) {
            // Any failure, including NameNotFoundException when the package is already gone, is
            // printed and the remaining steps are skipped.
            e.printStackTrace();
            return;
        }
    }



}
