/*
 * Keeps an in-memory catalogue of APK files found on device storage and removable drives, and
 * handles installing and deleting them. A scan runs on the job executor. It walks each mounted
 * path breadth-first, parses every new .apk into a Game, and files it in mApks plus either
 * localApks or UDiskApks, broadcasting as entries appear. Scan start and end reach
 * ApkScantListener callbacks on the application handler, and paths requested during a scan wait in
 * scannPathQueue. Installs either run pm over adb or pass a signature check that can require an
 * uninstall first, with AppUnInstalledBroadcastReceiver sending the follow-up install.
 * initApkManager, which init calls while context is null, sets the context and executor that
 * scans, silent installs and deletes depend on.
 */
package com.lordalia.xiaoy.mgr;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.Utils.ApkParser;
import com.lordalia.xiaoy.moduler.Utils.AdbHelper;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.executor.JobExecutor;
import com.xy51.libcommon.executor.JobExecutor_Factory;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.xy51.libcommon.entity.res.ResourceType;
import com.lordalia.xiaoy.mgr.domain.AppSummary;
import com.lordalia.xiaoy.mgr.domain.Game;
import com.lordalia.xiaoy.moduler.provider.DownloadUris;
import com.lordalia.xiaoy.moduler.provider.ProviderHelper;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

/**
 * 本地游戏APK加载管理
 */
public class ApkManager implements ApkChangeListener {
    /**
     * Eagerly created singleton; both getInstance overloads return it.
     */
    private static ApkManager apkManager = new ApkManager();
    @Inject
    JobExecutor jobExecutor;
    private String TAG = ApkManager.class.getName();
    private Context context;
    /**
     * True while a scan's worker runs; cleared under the scannPathQueue lock so loadPath can
     * decide between queueing a path and starting a scan.
     */
    private boolean loadingApk = false;
    // 所有的APK
    private Map<String, Game> mApks = new HashMap<>();
    // 本地的APK
    Map<String, Game> localApks = new HashMap<>();
    // U盘的APK
    Map<String, Game> UDiskApks = new HashMap<>();

    /**
     * Listens on the local broadcast channel for "action_app_uninstall"; registered in
     * initApkManager.
     */
    private AppUnInstalledBroadcastReceiver mReceiver;

    /**
     * Signature-check tasks keyed by APK path; an entry leaves when its task posts its result, so
     * a second request for the same path is refused until then.
     */
    private Map<String, InstallAsyncTask> taskMap = new HashMap<>();

    /**
     * Paths waiting to be scanned: filled with every mount by a full scan, and by loadPath while a
     * scan is running.
     */
    private LinkedBlockingQueue<String> scannPathQueue = new LinkedBlockingQueue<>();
    /**
     * Iterated on the application handler's thread when a scan starts and when it completes.
     */
    private List<ApkScantListener> mScantListeners = new ArrayList<>();

    public interface ApkScantListener {
        void startScant();

        void onScantCompleted();
    }

    @Override
    public void onPackageChanged(AppSummary app, boolean isInstall) {
        // Sends one general change broadcast when the changed package matches any scanned APK;
        // other packages are ignored.
        for (Game apk : mApks.values()) {
            if (TextUtils.equals(app.getPackageName(), apk.getPackageName())) {
                broadcastApkChanged();
                break;
            }
        }
    }

    public void addScantListener(ApkScantListener listener) {
        mScantListeners.add(listener);
    }

    public void removeScantListener(ApkScantListener listener) {
        mScantListeners.remove(listener);
    }

    /**
     * The context argument is ignored; the same singleton is returned.
     */
    public static ApkManager getInstance(Context context) {
        return apkManager;
    }

    public static ApkManager getInstance() {
        return apkManager;
    }

    private ApkManager() {
    }

    /**
     * Calling this again builds a new executor and registers one more receiver.
     */
    public void initApkManager(Context context) {
        this.context = context;
        jobExecutor = JobExecutor_Factory.newJobExecutor();
        mReceiver = new AppUnInstalledBroadcastReceiver();
        IntentFilter mif = new IntentFilter();
        mif.addAction("action_app_uninstall");
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);
    }

    /**
     * Initializes only while context is still null, subscribes to AppManager package changes, then
     * submits a full scan of all mounts; the scan is asynchronous, so this returns before any APK
     * is loaded.
     */
    public void init() {
        if (context == null) {
            initApkManager(XiaoYApplication.get());
        }
        AppManager.getInstance().addListener(this);
        try {
            loadApksFromSD(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.info("---ApkManager.loadApkFromFile - init");
    }

    /**
     * Restores APKs recorded in the database, using each Game's id as its file path. Records whose
     * file is gone are deleted from the database and skipped; the rest go into mApks and localApks
     * unless an equal Game is already present, and a single broadcast follows if anything was
     * added.
     */
    private void loadApkFromDb() {
        List<Game> dbApkInfos = DatabaseUtil.getInstance(context).getApks();
        DebugLog.debug(String.format("dbApks.size=%d", dbApkInfos == null ? -1 : dbApkInfos.size()));
        if (dbApkInfos == null || dbApkInfos.size() == 0) {
            DebugLog.debug("loadApkFromDb:dbApkInfos is empty");
            return;
        }

        boolean addFlag = false;
        synchronized (mApks) {
            for (Game apk : dbApkInfos) {
                String fileAbsolutePath = apk.getId();
                File file = new File(fileAbsolutePath);
                if (!file.exists()) {
                    DebugLog.debug(TAG + String.format("%s not exists! removed from db.", fileAbsolutePath));
                    DatabaseUtil.getInstance(context).deleteApkByPath(fileAbsolutePath);
                    continue;
                }

                // Compares against the stored values with Game's equals, not against the path key.
                if (!mApks.values().contains(apk)) {
                    mApks.put(fileAbsolutePath, apk);
                    localApks.put(fileAbsolutePath, apk);
                    addFlag = true;
                }
            }
        }
        if (addFlag) {
            broadcastApkChanged();
        }
    }

    /**
     * Returns a new list; later changes to mApks do not appear in it.
     */
    public List<Game> getAll() {
        return new ArrayList<>(mApks.values());
    }

    public boolean isLoadingApk() {
        return loadingApk;
    }

    public List<Game> getLocalGames() {
        return new ArrayList<>(localApks.values());
    }

    public List<Game> getUpanGames() {
        return new ArrayList<>(UDiskApks.values());
    }

    /**
     * A null loadPath scans every mount from FileUtils.getMountedDevices(); otherwise only loadPath is
     * scanned. Any Exception is caught, so loadingApk is always reset and onScantCompleted is
     * always posted. Listener callbacks run through the application handler, not on the worker.
     */
    private void loadApksFromSD(final String loadPath) {
        jobExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Lowers the worker's priority so the scan yields to foreground work.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // Set once the worker starts running, not when the job is submitted.
                loadingApk = true;
                XiaoYApplication.get().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (ApkScantListener listener : mScantListeners) {
                            listener.startScant();
                        }
                    }
                });
                DebugLog.debug("ApkManager loadApksFromSD loadPath " + loadPath + "  start loadingApk = true (开始加载)");
                try {
                    List<String> devMounts = FileUtils.getMountedDevices();
                    // With loadPath null every mount is queued; mountPath ends up as the last
                    // listed mount that is not the internal directory, and loadApkFile uses it to
                    // skip that drive's files reached through a non-USB path.
                    if (loadPath == null) {
                        DebugLog.debug("ApkManager AppConstants.basePath :" + AppConstants.basePath + "   devMounts size = " + devMounts.size());
                        for (String devpath : devMounts) {
                            DebugLog.warn("ApkManager devMounts devpath = " + devpath);
                            if (!devpath.equals(FileUtils.internalDirPath)) {
                                XiaoYApplication.mountPath = devpath;
                            }
                            scannPathQueue.add(devpath);
                        }
                        // 遍历scannPathQueue
                        while (scannPathQueue.size() > 0) {
                            // take() is reached only after size() reported an entry; paths that
                            // loadPath adds during this full scan are drained by the same loop.
                            String devpath = scannPathQueue.take();
                            loadApk(new File(devpath), FileUtils.isUsbPath(devpath));
                        }
                    } else {
                        DebugLog.warn("ApkManager udisk ~~~ loadPath " + loadPath);
                        loadApk(new File(loadPath), FileUtils.isUsbPath(loadPath));
                    }
                } catch (Exception e) {
                    DebugLog.warn("========>>> ApkManager Error" + e.getMessage());
                }
                final String nextPath;
                // Clearing loadingApk and polling under the lock loadPath holds means a path
                // queued by loadPath is either taken here or, once the flag is false, started by
                // loadPath itself.
                synchronized (scannPathQueue) {
                    loadingApk = false;
                    nextPath = scannPathQueue.poll();
                }
                XiaoYApplication.get().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (ApkScantListener listener : mScantListeners) {
                            listener.onScantCompleted();
                        }
                    }
                });
                DebugLog.debug("ApkManager loadApksFromSD completed!  loadingApk = false (加载完成)   mApks size:" + mApks.size());
                // A queued path starts a fresh scan job, which sets loadingApk again and chains
                // any further queued paths the same way.
                if (nextPath != null) {
                    loadApksFromSD(nextPath);
                }
            }
        });
    }

    /**
     * Count of consecutive files loadApkFile handled in under 200 ms; checkDiskMount resets it and
     * probes the drive when it reaches 2.
     */
    private int times = 0;

    /**
     * Walks the tree under targetFile breadth-first: files directly in it are handled first,
     * subdirectories go into a FIFO list and are expanded in order. An unreadable or missing root,
     * and directories whose listFiles returns null, are skipped. The walk stops as soon as
     * checkDiskMount fails its write probe, leaving the rest of the tree unscanned.
     */
    private void loadApk(File targetFile, boolean isUpan) {
        if (!targetFile.canRead()) {
            DebugLog.info("loadApk.can't read:" + targetFile.getAbsolutePath());
            return;
        }
        if (targetFile.exists()) {
            LinkedList<File> list = new LinkedList<File>();
            File[] files = targetFile.listFiles();
            if (files == null)
                return;
            for (File file : files) {
                if (file.isDirectory())
                    list.add(file);
                else {
                    long time = loadApkFile(file, isUpan);
                    // The probe is made in targetFile, the scan root, even for files found in
                    // subdirectories.
                    if (!checkDiskMount(targetFile, time)) {
                        DebugLog.debug("abc:ApkManager.checkDiskMount true1" + targetFile.getAbsolutePath());
                        return;
                    }
                }
            }
            File temp_file;
            while (!list.isEmpty()) {
                temp_file = list.removeFirst();
                files = temp_file.listFiles();
                if (files == null)
                    continue;
                for (File file : files) {
                    if (file.isDirectory())
                        list.add(file);
                    else {
                        long time = loadApkFile(file, isUpan);
                        if (!checkDiskMount(targetFile, time)) {
                            DebugLog.debug("abc:ApkManager.checkDiskMount true2" + targetFile.getAbsolutePath());
                            return;
                        }
                    }
                }
            }
        } else {
            DebugLog.info("loadApk.can't no exists path:" + targetFile.getAbsolutePath());
        }
    }

    /**
     * Returns the milliseconds spent parsing a new .apk, or -1 when nothing was parsed: file
     * missing or unreadable, name not ending in .apk, path already in mApks, file on the mount
     * path reached through a non-USB path, or this app's own package. Invalid APKs still return
     * their parse time, so they count towards checkDiskMount's timing. Being synchronized on the
     * manager, calls from different threads parse one file at a time.
     */
    public synchronized long loadApkFile(File file, boolean isUpan) {
        long result;
        if (!file.exists() || !file.canRead() || mApks == null) {
            DebugLog.warn("ApkManager.loadApkFromFile return file path : " + file.getAbsolutePath());
            return -1;
        }
        String filePath = file.getAbsolutePath();
        boolean isApkSuffix = filePath.endsWith(".apk");
        boolean contained;
        String tempPath;
        if (isApkSuffix) {
            if (!TextUtils.isEmpty(XiaoYApplication.mountPath)) {
                if (!isUpan) {
                    // Drops the first eight characters, the length of "/storage": with mountPath
                    // "/storage/usb0", tempPath is "/usb0", and a non-USB file whose path contains
                    // it, such as "/mnt/usb0/a.apk", returns -1 here.
                    tempPath = XiaoYApplication.mountPath.substring("/storage".length(), XiaoYApplication.mountPath.length());
                    contained = filePath.contains(tempPath);
                    if (contained) {
                        return -1;
                    }
                }
            }
        }

        if (isApkSuffix && !mApks.containsKey(filePath)) {
            long startTime = System.currentTimeMillis();
            Game apk = new Game(file.getAbsolutePath());
            // Parse exceptions are swallowed in parseFile2Game, so checkValid is what decides
            // whether the Game is kept.
            apk = parseFile2Game(ResourceType.GAME.getId(), apk, file.length());
            // APK信息不正确
            if (!apk.checkValid()) {
                DebugLog.debug(String.format("ApkManager loadApkFromFile %s is invalid.", apk.getId() + "----" + apk.getErrorMessage()));
                result = System.currentTimeMillis() - startTime;
            } else {
                // The app's own package is never listed.
                if (TextUtils.equals(apk.getPackageName(), XiaoYApplication.get().getPackageName())) {
                    result = -1;
                } else {
                    synchronized (mApks) {
                        mApks.put(apk.getId(), apk);

                    if (!mApks.values().contains(apk)) {
                        mApks.put(file.getAbsolutePath(), apk);
                    }

                    // Each new entry sends its own local or U-disk broadcast, so a drive with many
                    // APKs produces one broadcast per APK found.
                    if (isUpan) {
                        if (!UDiskApks.values().contains(apk)) {
                            UDiskApks.put(file.getAbsolutePath(), apk);
                            broadcastUDiskApkChanged();
                            DebugLog.info("ApkManager.loadApkFromFile isUpan - finde path : " + filePath);
                        }
                    } else {
                        if (!localApks.values().contains(apk)) {
                            localApks.put(file.getAbsolutePath(), apk);
                            broadcastLocalApkChanged();
                            DebugLog.info("ApkManager.loadApkFromFile local - finde path : " + filePath);
                        }
                    }
                    }
                    result = System.currentTimeMillis() - startTime;
                }
            }
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * Returns false only when a write probe fails. A time of -1 leaves the counter alone and 200
     * ms or more resets it; two fast files in a row, for example 50 and 80 ms, trigger the probe,
     * which creates and deletes ".xy2.tmp" in targetFile and resets the counter. An IOException
     * from createNewFile counts as a failed check and ends the walk.
     */
    private boolean checkDiskMount(File targetFile, long time) {
        boolean result = true;
        if (time != -1) {
            if (time < 200) {//做一个初步的判断,当前处理速度<200ms 认为可以进行下一层的创建测验否正常
                times++;
            } else {
                times = 0;
            }
            if (times >= 2) {
                times = 0;
                try {
                    //创建测试文件
                    DebugLog.debug("ApkManager checkDiskMount file cread success path=" + targetFile.getAbsolutePath());
                    File childFile = new File(targetFile, ".xy2.tmp");
                    childFile.createNewFile();
                    childFile.delete();
                } catch (IOException e) {
                    if (DebugLog.enabled) {
                        e.printStackTrace();
                    }
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Calls AppManager.getAppByPkgName for every APK's package while holding the mApks lock; the
     * returned values are not used here.
     */
    private void setInstallState() {
        synchronized (mApks) {
            for (Game apk : mApks.values()) {
                AppManager.getInstance().getAppByPkgName(apk.getPackageName());
            }
        }
    }

    /**
     * If a scan is running, the path is only queued, and the running scan starts a scan of it
     * when it finishes.
     */
    public void loadPath(final String path) {
        // Holding the same lock as the end of a scan keeps the loadingApk check and the add from
        // interleaving with that scan's final poll.
        synchronized (scannPathQueue) {
        if (!loadingApk) {
            try {
                loadApksFromSD(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            scannPathQueue.add(path);
        }
        }
    }

    /**
     * Any non-empty unmountPath removes every U-disk APK, not only those under that path, then
     * broadcasts a general change; entries found on non-USB paths stay.
     */
    public void removeUpanGames(final String unmountPath) {
        if (TextUtils.isEmpty(unmountPath))
            return;
        synchronized (mApks) {
        for (String key : UDiskApks.keySet()) {
            if (mApks.containsKey(key)) {
                mApks.remove(key);
            }
        }
        UDiskApks.clear();
        }
        broadcastApkChanged();
    }

    private void broadcastLocalApkChanged() {
        AppChangeBroadcaster.sendLocalApkChanged();
    }

    private void broadcastUDiskApkChanged() {
        AppChangeBroadcaster.sendUdiskApkChanged();
    }

    private void broadcastApkChanged() {
        DebugLog.info("ApkManager.broadcastApkChanged apkSize:" + mApks.size());
        AppChangeBroadcaster.sendApkChanged();
    }

    /**
     * For types other than GAME, or a missing or unreadable file, the Game comes back as passed
     * in; otherwise ApkParser fills it in place, and any exception it throws is printed and
     * ignored.
     */
    public Game parseFile2Game(long typeId, Game game, long pkgFilesize) {
        if (typeId == ResourceType.GAME.getId()) {
            File file = new File(game.getId());
            if (!file.exists() || !file.canRead()) {
                DebugLog.warn("ParserFileUtil ApkManager.loadApkFromFile return file path : " + file.getAbsolutePath());
            } else {
                try {
                    ApkParser.parseGame(context, game, pkgFilesize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return game;
    }

    /**
     * Paths whose silent install was requested in the last 10 seconds; getInstallingPaths hands
     * out this live list, not a copy.
     */
    private List<String> installingAppPaths = new ArrayList<>();

    public List<String> getInstallingPaths() {
        return installingAppPaths;
    }

    /**
     * TCL设备通过adb shell的pm命令静默安装,其他设备调起系统安装界面。
     */

    @SuppressLint("SdCardPath")
    public void installApk(final Context context, final String path) {
        // Any install still waiting for its uninstall broadcast is forgotten, so a later
        // "action_app_uninstall" for it finds no path.
        shouldInstallApk.clear();
        if (AdbHelper.isTcl()) {
            if(installingAppPaths.contains(path)) {
                CustomToast.getInstance(XiaoYApplication.get()).showText("应用正在安装,请稍候...");
                return;
            }else {
                installingAppPaths.add(path);
                // The guard is time-based: the path is released 10 s after the request, whatever
                // pm's outcome.
                XiaoYApplication.get().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean remove = installingAppPaths.remove(path);
                        DebugLog.debug("remove----->"+remove);
                    }
                }, 10000);
            }
            CustomToast.getInstance(XiaoYApplication.get()).showText("准备安装应用");
            jobExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DebugLog.debug("ApkManager.installInSystem getRuntime().exec");
                        // 路径交给设备端shell解析,用单引号包起来防止注入
                        String quotedPath = "'" + String.valueOf(path).replace("'", "'\\''") + "'";
                        Process process = Runtime.getRuntime().exec(new String[]{"adb", "-s", "127.0.0.1:5555", "shell", "pm", "install", "-r", quotedPath});
                        // Output is read only after the process exits and is only logged; pm's
                        // result is not checked.
                        process.waitFor();
                        BufferedReader bufferedReader = new BufferedReader(
                                new InputStreamReader(process.getInputStream()));
                        String lineStr;
                        while ((lineStr = bufferedReader.readLine()) != null) {
                            DebugLog.debug("pm install : " + lineStr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
                try {
                    // Hands the file to the system installer through a file URI with
                    // FLAG_ACTIVITY_NEW_TASK, so the context need not be an Activity.
                    Uri uri = Uri.fromFile(new File(path));
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Starts a background signature comparison for the APK unless one for the same path is still
     * pending or running; an empty path only shows an error toast.
     */
    public void checkSignatureAndInstall(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("apk路径异常");
        } else {
            DebugLog.debug("taskMap.size()--->" + taskMap.size());
            InstallAsyncTask task = taskMap.get(path);
            if (null != task && path.equals(task.getApkPath()) && task.getStatus() != AsyncTask.Status.FINISHED) {
                CustomToast.getInstance(XiaoYApplication.get()).showText("正在进行签名校验,请稍后");
            } else {
                task = new InstallAsyncTask(context, path);
                taskMap.put(path, task);
                task.execute();
            }

        }
    }

    /**
     * Maps a package name to the APK path whose install waits on that package's uninstall; written
     * by InstallAsyncTask, read and cleared by AppUnInstalledBroadcastReceiver.
     */
    Map<String, String> shouldInstallApk = new HashMap<>();

    /**
     * DB 服务
     */
    public String[] getProgressProjection() {
        // deleteGame reads _ID, PACKAGE_NAME and COMPONENT_ID from rows fetched with this
        // projection.
        return new String[]{"NAME", "COMPONENT_ID", "_ID",
                "ICON_URL", "STATUS", "PACKAGE_NAME",
                "CONTROL", "PATH", "TOTAL_BYTES",
                "CURRENT_BYTES"
        };
    }

    /**
     * Chooses how to install an APK by comparing its signature through
     * PackageUtils.isSameSignature; the check is bracketed by "start_check_signature" and
     * "end_check_signature" actions.
     */
    private class InstallAsyncTask extends AsyncTask<String, Void, Boolean> {
        private String mApkPath;
        public String getApkPath() {
            return mApkPath;
        }

        private Context mContext;
        private String mPackageName;

        public InstallAsyncTask(Context context, String apkPath) {
            this.mContext = context;
            this.mApkPath = apkPath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppChangeBroadcaster.sendAction("start_check_signature");
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Stays false when the file is missing or the archive cannot be parsed; then
            // mPackageName also stays null, which onPostExecute uses to tell a bad file from a
            // signature mismatch.
            Boolean matched = false;
            File apkFile = new File(mApkPath);
            DebugLog.warn("============>>>> apkFile.length = " + apkFile.length());
            if (apkFile.exists() && apkFile.isFile()) {
                PackageInfo appInfo = mContext.getPackageManager().getPackageArchiveInfo(mApkPath, 0);
                if (null != appInfo) {
                    mPackageName = appInfo.packageName;
                    matched = PackageUtils.isSameSignature(mContext, apkFile);
                }
            }
            return matched;
        }

        @Override
        protected void onPostExecute(Boolean aVoid) {
            super.onPostExecute(aVoid);
            // The task leaves taskMap before its result is acted on, so checkSignatureAndInstall
            // accepts the same path again from this point.
            taskMap.remove(mApkPath);
            AppChangeBroadcaster.sendAction("end_check_signature");
            // On a match, the system installer opens. If the archive could not be read, an error
            // is shown. Otherwise the path is recorded and an uninstall of the package is
            // requested; the install follows when "action_app_uninstall" arrives.
            if (aVoid) {
                Uri uri = Uri.fromFile(new File(mApkPath));
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            } else if (TextUtils.isEmpty(mPackageName)) {
                CustomToast.getInstance(XiaoYApplication.get()).showText("apk文件异常");
            } else {
                shouldInstallApk.put(mPackageName, mApkPath);
                Intent intent = new Intent();
                intent.setAction("UNINSTALL_APP");
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("packageName", mPackageName);
                mContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * On "action_app_uninstall" with a package name, sends "INSTALL_APP" to this app carrying the
     * path recorded for that package (null if none was recorded), then forgets every recorded
     * install.
     */
    private class AppUnInstalledBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(null != intent && !TextUtils.isEmpty(intent.getAction())){
                if(intent.getAction().equals("action_app_uninstall")){
                    String packageName = intent.getStringExtra("packageName");
                    if(!TextUtils.isEmpty(packageName)){
                        String apkPath = shouldInstallApk.get(packageName);
                        Intent i  = new Intent();
                        i.setAction("INSTALL_APP");
                        i.setPackage(context.getPackageName());
                        i.putExtra("apkPath",apkPath);
                        context.sendBroadcast(i);
                        shouldInstallApk.clear();
                    }
                }
            }
        }

    }

    /**
     * 删除资源
     *
     * @param path
     */
    public void deleteGame(final String path) {
        // Runs on the worker: drops the path from the three maps, removes its download record,
        // deletes the file and its database row, then broadcasts a change.
        jobExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mApks) {
                    mApks.remove(path);
                    localApks.remove(path);
                    UDiskApks.remove(path);


                    // Only the first download row whose PATH equals path is handled; it is removed
                    // through a URI built from its COMPONENT_ID and _ID.
                    Uri uri = DownloadUris.downloadUri(1501);
                    Cursor cursor = ProviderHelper.queryDownloads(context, uri, getProgressProjection(), "PATH = ?", new String[]{path});
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            String _id = cursor.getString(cursor.getColumnIndex("_ID"));
                            String packageName = cursor.getString(cursor.getColumnIndex("PACKAGE_NAME"));
                            int componentId = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
                            Uri mDbUri = Uri.withAppendedPath(DownloadUris.downloadUri(componentId), _id);
                            ProviderHelper.removeDownloadsWithProgress(context, false, mDbUri.toString());
                            // The downloaded record is kept while the package is installed and
                            // deleted otherwise.
                            if (!PackageUtils.isPackageInstalled(XiaoYApplication.get(), packageName)) {
                                String where = "path=?";
                                String[] whereArg = new String[]{path};
                                DatabaseUtil.getInstance(context).deleteDownloaded(where, whereArg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                // File and database cleanup run outside the mApks lock and happen even if the
                // provider query failed.
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                DatabaseUtil.getInstance(context).deleteApkByPath(path);
                broadcastApkChanged();
            }
        });
    }

    /**
     * 删除已下资源
     *
     * @param apkPathList
     */
    public void deleteGames(List<String> apkPathList) {
        // Each path becomes its own deleteGame job, so "delete_game_packages" is sent before those
        // jobs finish; null entries are skipped, and an empty or null list sends nothing.
        if (apkPathList != null && apkPathList.size() != 0) {
            for (String apkPath : apkPathList) {
                if (apkPath != null) {
                    deleteGame(apkPath);
                }
            }

            AppChangeBroadcaster.sendAction("delete_game_packages");
        }
    }
}
