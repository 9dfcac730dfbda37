/*
 * Gathers the main screen's background work: checking for a new app version, caching the splash
 * image, refreshing the signed-in user's data and starting statistics reporting. Each request runs
 * through a use case and an inner subscriber. Version results go to the UpdateInfoView, and
 * fetched user data is saved and posted as UserDataEvent. The splash path passes the server's JSON
 * to an AsyncTask that downloads the image into the image cache when needed, then stores that JSON
 * or an empty string under the "splash" preference. simpleCase is assigned after construction and
 * must be set before loadUserInfo.
 */
package com.lordalia.xiaoy.ui.presenter;

import android.os.AsyncTask;

import com.lordalia.analysis.StatisticsUtil;
import com.lordalia.analysis.client.StatsClient;
import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CheckNewVersionCase;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.lordalia.xiaoy.event.UserDataEvent;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.ui.view.UpdateInfoView;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.kklive.CateList;
import com.xy51.libcommon.entity.update.UpdateInfo;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.util.JsonUtil;
import com.xy51.libcommon.util.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class MainPresenter {

    /**
     * Prefix for the splash task's verbose log lines.
     */
    private String tag = "MainPresenter";

    SimpleCase simpleCase;

    private Case eventCase;
    private Case categoryCase;
    private Case versionCase;
    private Case splashCase;
    private Case bannerCase;
    private Case adCase;
    private Case statsCase;
    /**
     * Read once from the application when the presenter is built.
     */
    CateList cateList =  XiaoYApplication.get().getCateList();
    private UpdateInfoView view;
    private int counter = 0;

    private boolean firstRun = true;

    public MainPresenter(Case eventCase, Case categoryCase,
                         Case versionCase, Case splashCase, Case bannerCase, Case adCase, Case statsCase) {
        this.eventCase = eventCase;
        this.categoryCase = categoryCase;
        this.versionCase = versionCase;
        this.splashCase = splashCase;
        this.bannerCase = bannerCase;
        this.adCase = adCase;
        this.statsCase = statsCase;
    }

    public void setView(UpdateInfoView view) {
        this.view = view;
    }


    /**
     * versionCase must be a CheckNewVersionCase, or the cast throws ClassCastException. Only a
     * successful result reaches the view, because version errors are ignored.
     */
    public void checkNewVersion(int version) {
        ((CheckNewVersionCase) versionCase).setParams(buildVersionParams(version));
        versionCase.execute(new VersionSubscriber());
    }


    public void loadSplash() {
        splashCase.execute(new SplashUrlSubscriber());
    }


    /**
     * For example, version 42 gives verInt "42", while appId and tp are fixed strings.
     */
    private HashMap<String, String> buildVersionParams(int version) {

        HashMap<String, String> params = new HashMap<>();
        params.put("verInt", String.valueOf(version));
        params.put("appId", "1");
        params.put("tp", "tp");

        return params;
    }

    public void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        LoginData loginData = AccountManager.getInstance().getLoginData();
        // Without stored login data or a token, no request is made and nothing is reported.
        if (loginData != null && loginData.getUserTk() != null) {
            params.put("userTk", loginData.getUserTk());
            // Repoints the shared simpleCase at fetchUserData for this token before executing it.
            simpleCase.setDecisionCase(apiService -> fetchUserInfo(params, apiService))
                    .execute(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }
                        // Failures are dropped, and the stored user data stays as it was.
                        @Override
                        public void onError(Throwable e) {

                        }
                        @Override
                        public void onNext(Object o) {
                            handleUserInfo((BaseResult<UserData>) o);
                        }

                        public void handleUserInfo(BaseResult<UserData> result) {
                            // A null result, or one without data, leaves the stored user data
                            // untouched.
                            if (result == null || result.getData() == null) {
                                return;
                            }
                            DebugLog.info("userInfo_userData:" + JsonUtil.toJson(result.getData()));
                            AccountManager.getInstance().saveUserData(result.getData());
                            EventBus.getDefault().post(new UserDataEvent(result.getData()));
                        }
                    });

        }
    }

    private static Observable fetchUserInfo(HashMap params, ApiService apiService) {
        return apiService.fetchUserData(params);
    }

    /**
     * Reports the event and browse-time statistics with the same argument, then starts the stats
     * client bound to the application context.
     */
    public void reportStats() {
        StatisticsUtil.reportEvent("1");
        StatisticsUtil.reportBrowsTime("1");
        StatsClient.get(XiaoYApplication.get()).start();
    }


    private final class VersionSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object o) {
            renderUpdateInfo((UpdateInfo) o);
        }

        public void renderUpdateInfo(UpdateInfo info) {
            view.renderUpdateInfo(info);
        }
    }

    private final class SplashUrlSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object o) {
            // Each emitted value must be a String holding the splash JSON, and each one starts its
            // own download task.
            startSplashDownload((String) o);
        }

        public void startSplashDownload(String json) {
            SplashDownloadTask task = new SplashDownloadTask();
            task.execute(json);
        }
    }

    private class SplashDownloadTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Keeps the input JSON so onPostExecute can persist it after success.
         */
        private String json;

        @Override
        protected Boolean doInBackground(String... params) {
            return downloadSplash(params);
        }

        /**
         * Returns false for a null input, for JSON missing any of startTime, endTime or picUrl,
         * and for any exception, such as malformed JSON, a bad URL or a failed connection.
         */
        protected Boolean downloadSplash(String... urls) {
            if (urls != null && urls[0] != null) {
                json = urls[0];
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("startTime") && jsonObject.has("endTime") && jsonObject.has("picUrl")) {
                        String backgroud = jsonObject.optString("picUrl");
                        DebugLog.verbose((Object) (tag + " splash backgroud url = " + backgroud));

                        URL bgURL = new URL(backgroud);
                        // The cache file is named after the last path segment of the image URL.
                        // For example, a picUrl ending in /img/a.jpg is saved as a.jpg in the
                        // image cache directory.
                        String name = new File(bgURL.getFile()).getName();
                        File bgFile = new File(AppConstants.imageCacheDir + "/" + name);
                        DebugLog.verbose((Object) (tag + " splash file path = " + bgFile.getAbsolutePath()));

                        long startTime = jsonObject.optLong("startTime");
                        long endTime = jsonObject.optLong("endTime");
                        long current = System.currentTimeMillis();
                        // Both bounds are inclusive and compared against the current epoch
                        // milliseconds.
                        boolean contains = current >= startTime && current <= endTime;
                        // The cached file counts as complete only when the current time is inside
                        // the window and the file is larger than 150 * 1024 = 153600 bytes.
                        boolean completed = contains && bgFile.exists() && bgFile.length() > 150 * 1024;//大于150K
                        if (completed) {
                            return true;
                        } else {
                            // Any existing file is removed before downloading again. This includes
                            // a large file when the current time is outside the window.
                            if (bgFile.exists()) {
                                bgFile.delete();
                            }

                            DebugLog.verbose((Object) (tag + " splash file is not exists prepare download ~~~ "));
                            HttpURLConnection conn = (HttpURLConnection) bgURL.openConnection();
                            conn.setRequestMethod("GET");
                            // Uses a 20 s connect timeout and a 30 s read timeout. A timeout
                            // throws, and the catch returns false.
                            conn.setConnectTimeout(20 * 1000);
                            conn.setReadTimeout(30 * 1000);
                            InputStream inStream = conn.getInputStream();//通过输入流获取图片数据
                            boolean download = FileUtils.saveStreamToFile(AppConstants.imageCacheDir + "/", name, inStream);//下载的文件存在磁盘上
                            // A failed save removes any file it left behind, so no partial image
                            // stays in the cache.
                            if (!download && bgFile.exists()) {
                                bgFile.delete();
                            }
                            return Boolean.valueOf(download);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            DebugLog.verbose((Object) (tag + " onPostExecute-->" + result));
            // The "splash" preference holds the JSON only after a cached or freshly downloaded
            // image. Any failure sets it to an empty string.
            if (result) {
                PreferenceHelper.getInstance(XiaoYApplication.get()).setString("splash", json);
            } else {
                PreferenceHelper.getInstance(XiaoYApplication.get()).setString("splash", "");
            }
        }
    }
}
