/*
 * Background service that, when created, runs app and APK manager startup on an injected executor
 * and listens for the app-changed broadcast. On that broadcast, unless the LOCAL_APPS_ADDED
 * preference is already true, it posts the user's installed apps (name and package) as URL-encoded
 * JSON to the package-mark endpoint. Reply items with package type 1 are written or
 * version-updated in the downloaded-games table by an AsyncTask, which then sends an app-changed
 * notice. The preference is set true once a reply with items is handed to that task and reset to
 * false on a network error, so a failed upload is retried on the next broadcast.
 */
package com.lordalia.xiaoy.service;

import com.lordalia.xiaoy.data.remote.ServerHost;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.mgr.TaskManager;
import com.lordalia.xiaoy.mgr.domain.AppSummary;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.xy51.libcommon.entity.gamedetail.PackageMark;
import com.xy51.libcommon.entity.mine.PackageMarkParams;
import com.xy51.libcommon.entity.res.ResourceType;
import com.xy51.libcommon.executor.JobExecutor;
import com.xy51.libcommon.util.JsonUtil;
import com.xy51.libcommon.util.PreferenceHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class XYService extends Service {

    private static XYService instance;
    private TaskManager dataManager;
    /**
     * Package-private so ExecutorInjector can assign it; if it is still null when onCreate calls
     * runStartupTasks, the startup jobs never run.
     */
    JobExecutor executor;
    String baseUrl = ServerHost.rewrite("http://api.example/wellalix");
    /**
     * Built from baseUrl, so baseUrl must stay declared above it: field initializers run in order,
     * and swapping the two would make this "null/packageMarkAction_mark".
     */
    String markUrl = baseUrl + "/packageMarkAction_mark";
    /**
     * Uploads installed apps on each ACTION_APP_CHANGED broadcast until the LOCAL_APPS_ADDED flag
     * is true; the flag is re-read every time, so a reset after an error re-enables uploads.
     */
    private BroadcastReceiver appChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.debug("appChanged_receiver :" + intent.getAction());
            boolean hasAdded = PreferenceHelper.getInstance(getBaseContext()).getBoolean("LOCAL_APPS_ADDED", false);
            if (intent.getAction().equals("ACTION_APP_CHANGED")) {
                if (!hasAdded) {
                    uploadInstalledApps();
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.debug("XYService onCreate ~~~ ");
        XiaoYApplication bApp = (XiaoYApplication) getApplicationContext();
        // Injection runs before runStartupTasks, which skips all startup work when executor is
        // still null; dataManager is also set first because the queued job calls
        // dataManager.init2().
        bApp.getApplicationComponent().inject(this);
        instance = this;
        dataManager = TaskManager.getInstance(this.getApplicationContext());
        runStartupTasks();
        registerAppChangedReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Started with startForegroundService from O on, so it has to go to the foreground.
        if (sdkInt >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not reset that channel's importance,
            // so repeating this on every start does no harm; IMPORTANCE_MIN keeps the required
            // notification as quiet as possible.
            manager.createNotificationChannel(new NotificationChannel("xy_service", "XYService", NotificationManager.IMPORTANCE_MIN));
            startForeground(1, new Notification.Builder(this, "xy_service").setSmallIcon(getApplicationInfo().icon).build());
        }
        // Not sticky: if the process is killed, the system does not recreate the service until
        // something starts it again.
        return START_NOT_STICKY;
    }

    /**
     * Queues the startup jobs as one executor task at background priority, in a fixed order:
     * refresh the app list, initialise the APK manager, then the task manager.
     */
    private void runStartupTasks() {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    AppManager.getInstance().refreshApps();
                    ApkManager.getInstance().init();
                    dataManager.init2();
                }
            });
        }
    }

    private void registerAppChangedReceiver() {
        IntentFilter action_package = new IntentFilter();
        action_package.setPriority(200);
        action_package.addAction("ACTION_APP_CHANGED");
        // Registered through the application object, and onDestroy unregisters through the same
        // object, so the two calls must stay paired.
        XiaoYApplication.get().registerLocalReceiver(action_package, appChangedReceiver);
    }

    /**
     * Sends the installed-app list as one form field named data, with the shared API headers; the
     * reply drives the database update and the flag.
     */
    private void uploadInstalledApps() {
        String params = encodeParams(collectInstalledApps());
        // encodeParams returns the empty string when UTF-8 encoding fails, and then nothing is
        // sent.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        OkHttpUtils.post()
                .url(markUrl)
                .addParams("data", params)
                .headers(ApiHeaders.getInstance().getHeaders())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DebugLog.info("packageMarkAction_Error:" + e.toString());
                        // Resetting the flag keeps the receiver willing to retry on the next
                        // app-changed broadcast.
                        PreferenceHelper.getInstance(getBaseContext()).setBoolean("LOCAL_APPS_ADDED", false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DebugLog.info("packageMarkAction" + response);
                        PackageMark mark = JsonUtil.fromJson(response, PackageMark.class);
                        handleMarkResponse(mark);
                    }
                });
    }

    private void handleMarkResponse(PackageMark response) {
        DebugLog.info("PackageMark:" + JsonUtil.toJson(response));
        insertInstalledGames(response.getItems());
    }

    /**
     * Wraps the list with its size as num, serialises it to JSON and URL-encodes it as UTF-8; for
     * three apps, num is 3 and items holds the three name/package pairs. Returns "" if encoding
     * fails.
     */
    public String encodeParams(List<PackageMarkParams.GameEntity> data) {
        PackageMarkParams p = new PackageMarkParams();
        String dataEncode = "";
        p.setNum(data.size());
        p.setItems(data);
        try {
            dataEncode = URLEncoder.encode(JsonUtil.toJson(p), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return dataEncode;
    }

    /**
     * Maps each user app reported by AppManager to an entity carrying only its display name and
     * package name, keeping AppManager's order.
     */
    private List<PackageMarkParams.GameEntity> collectInstalledApps() {
        List<AppSummary> appList = AppManager.getInstance().getUserApps();
        List<PackageMarkParams.GameEntity> localInstalledApps = new ArrayList<>();
        for (AppSummary appSummary : appList) {
            DebugLog.info("localInstalledApp:" + appSummary.toString());
            PackageMarkParams.GameEntity p2 = new PackageMarkParams.GameEntity();
            p2.setAppName(appSummary.getName());
            p2.setPackageName(appSummary.getPackageName());
            localInstalledApps.add(p2);
        }
        return localInstalledApps;
    }

    /**
     * A null item list leaves the flag untouched, so the upload is tried again on the next
     * broadcast.
     */
    private void insertInstalledGames(List<PackageMark.ItemsEntity> appList) {
        if (appList == null) {
            return;
        }
        List<PackageMark.ItemsEntity> data = new ArrayList<>();
        for (PackageMark.ItemsEntity app : appList) {
            // Only package type 1 is passed on; every other type is dropped before the database
            // task.
            if (app.getPackageType() != 1) {
                continue;
            }
            data.add(app);
        }
        // The flag is set right after the task is started, not when it finishes, so later
        // broadcasts will not upload again even if the task writes nothing.
        new GameInsertTask().execute(data);
        PreferenceHelper.getInstance(XiaoYApplication.get()).setBoolean("LOCAL_APPS_ADDED", true);
    }

    /**
     * 安装游戏入库异步task
     */
    private class GameInsertTask extends AsyncTask<List<PackageMark.ItemsEntity>, Void, Boolean> {

        /**
         * Runs on the AsyncTask worker thread; onPostExecute then gets the result on the main
         * thread.
         */
        @Override
        protected Boolean doInBackground(List<PackageMark.ItemsEntity>... params) {
            return insertGames(params);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onGamesInserted(aBoolean);
        }

        /**
         * Returns null when called with no list, false for a null or empty list, and true
         * otherwise even if every entity was skipped; for example, a list holding one uninstalled
         * game still yields true.
         */
        protected synchronized Boolean insertGames(List<PackageMark.ItemsEntity>... params) {
            if (params == null || params.length <= 0) {
                return null;
            }
            List<PackageMark.ItemsEntity> games = params[0];
            if (games == null || games.size() == 0) {
                return false;
            }
            for (PackageMark.ItemsEntity entity : games) {
                if (entity == null) {
                    continue;
                }
                GameDetail app = entity.getGameDetail();
                if (app == null) {    // 过滤非游戏应用
                    continue;
                } else if (!PackageUtils.isPackageInstalled(XiaoYApplication.get(), app.getPackageName())) {
                    continue;
                }
                DatabaseUtil databaseUtil = DatabaseUtil.getInstance(XiaoYApplication.get());
                // Rows are keyed by packageName: a missing row is inserted, and an existing one is
                // only version-checked.
                if (!databaseUtil.isDownloaded("packageName", app.getPackageName())) {
                    //未入库
                    DebugLog.debug(entity.getAppName() + "------->" + "installed and will insert into database");
                    ContentValues insertCV = new ContentValues();
                    insertCV.put("gameId", app.getId());
                    insertCV.put("name", app.getName());
                    // enName falls back to name when the server sends no English name; both icon
                    // columns get the small logo, and createDate and lastOpenTime get the current
                    // time.
                    insertCV.put("enName", TextUtils.isEmpty(app.getEngName()) ? app.getName() : app.getEngName());
                    insertCV.put("componentId", 1501);
                    insertCV.put("resourceType", ResourceType.GAME.getId());
                    insertCV.put("downloadUrl", app.getDownloadUrl());
                    insertCV.put("iconUrl", app.getSmallLogoUrl());
                    insertCV.put("iconUrlExtend", app.getSmallLogoUrl());
                    insertCV.put("GAME_IMAGE", app.getImgPath());
                    insertCV.put("path", "");
                    insertCV.put("createDate", System.currentTimeMillis());
                    insertCV.put("fileSize", app.getSizeLong());
                    insertCV.put("packageName", app.getPackageName());
                    insertCV.put("versionCode", app.getVersionCode());
                    insertCV.put("versionName", app.getVersion());
                    insertCV.put("OPERATE", app.getOperate());
                    insertCV.put("lastOpenTime", System.currentTimeMillis());
                    insertCV.put("OPERATE_ID", app.getOperateId());
                    insertCV.put("OPERATE_PIC_URL", app.getOperatePicUrl());
                    databaseUtil.insertDownloaded(null, insertCV);
                } else {
                    //已入库  比对版本
                    int versionCode = PackageUtils.getVersionCode(XiaoYApplication.get(), app.getPackageName());
                    if (versionCode < app.getVersionCode()) {   // 使用线上的版本
                        //更新数据库的版本
                        DebugLog.debug(app.getName() + "------->" + "updateDownloaded and will insert into database");
                        ContentValues updateCv = new ContentValues();
                        updateCv.put("versionCode", app.getVersionCode());
                        updateCv.put("downloadUrl", app.getDownloadUrl());
                        databaseUtil.updateDownloaded(updateCv, "packageName=?", new String[]{app.getPackageName()});
                    }
                }
            }
            return true;
        }

        /**
         * Called from onPostExecute; the app-changed notice goes out only for a true result, so
         * null or false sends nothing.
         */
        protected void onGamesInserted(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean != null && aBoolean) {
                // 应用入库完成，发送应用变化通知
                AppChangeBroadcaster.sendAppChanged();
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        DebugLog.info("XYService onDestroy ~~~ ");
        super.onDestroy();
        // Undoes the registration made in onCreate so the receiver does not outlive the service.
        XiaoYApplication.get().unregisterLocalReceiver(appChangedReceiver);
    }
}
