/*
 * Runs the main screen's background requests and feeds their results to an IMainActivityView. Each
 * request method may cast its injected Case to the concrete type to set params, then executes it
 * with a private subscriber that renders or stores the result. getLocalMacAddressFromWifiInfo
 * fills the public macAdress and model fields that getDeviceIdentifyingId hashes.
 * getKKRoomListData walks the application's live categories one request at a time. Splash JSON is
 * checked, and its image downloaded, on an AsyncTask before the JSON is saved to preferences. The
 * view must be set before results arrive, and must be a MainActivity wherever it is cast.
 */
package com.lordalia.xiaoy.view.presenter;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.revised.utils.MacAddressUtils;
import com.lordalia.xiaoy.moduler.Utils.PhoneState;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.Utils.SearchUtils;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.YmUser;
import com.xy51.libcommon.entity.feedback.FeedbackResult;
import com.xy51.libcommon.entity.kklive.CateList;
import com.xy51.libcommon.entity.kklive.CateUnit;
import com.xy51.libcommon.entity.kklive.RoomList;
import com.xy51.libcommon.entity.main.IsUpdateSearchFile;
import com.xy51.libcommon.entity.update.UpdateInfo;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CheckNewVersionCase;
import com.lordalia.xiaoy.domain.interactor.FeedBackHistoryCase;
import com.lordalia.xiaoy.domain.interactor.GetDeviceIdCase;
import com.lordalia.xiaoy.domain.interactor.GetKKRoomListCase;
import com.lordalia.xiaoy.domain.interactor.PostUpdateLocalPackage;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.lordalia.xiaoy.view.irenderview.IMainActivityView;
import com.umeng.analytics.MobclickAgent;
import com.wellalix.search.IntelligentSearch;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONObject;

import rx.Subscriber;

public class MainPresenter implements IPresenter {

    private String TAG = "MainPresenter";
    private IMainActivityView mainActivityView;

    private Case updateLocalPackageCase;
    private Case getDeviceIdCase;
    private Case checkNewVersionCase;
    private Case getSplashBackgroundCase;
    private Case getNewGameCountCase;
    private Case feedbackCase;
    private Case getKKRoomListCase;
    private UpdateInfo arcadeUpdateInfo;
    private UpdateInfo fcUpdateInfo;

    public String macAdress;
    public String model;
    /**
     * Read from the application once, when the presenter is built. While it is null, has a nonzero
     * rc or has an empty list, getKKRoomListData does nothing.
     */
    CateList cateList = XiaoYApplication.get().getCateList();
    /**
     * Index of the next category for getKKRoomListData to request. It advances by one per request
     * and is reset to 0 after the last category.
     */
    private int pos = 0;
    /**
     * Stays true until the first full pass over the categories ends, so that pass does not trigger
     * renderKKVideoUpdate.
     */
    private boolean firstLoad = true;

    @Inject
    public MainPresenter(@Named("postUpdateLocalPackage") Case updateLocalPackageCase,
                         @Named("getDeviceId") Case getDeviceIdCase,
                         @Named("checkNewVersion") Case checkNewVersionCase,
                         @Named("getSplashBackground") Case getSplashBackgroundCase,
                         @Named("getNewGameCount") Case getNewGameCountCase,
                         @Named("getFeedbackHistory") Case feedbackCase,
                         @Named("getKKRoomList") Case getKKRoomListCase) {
        this.updateLocalPackageCase = updateLocalPackageCase;
        this.getDeviceIdCase = getDeviceIdCase;
        this.checkNewVersionCase = checkNewVersionCase;
        this.getSplashBackgroundCase = getSplashBackgroundCase;
        this.getNewGameCountCase = getNewGameCountCase;
        this.feedbackCase = feedbackCase;
        this.getKKRoomListCase = getKKRoomListCase;
    }

    public void setMainActivityView(IMainActivityView mainActivityView) {
        this.mainActivityView = mainActivityView;
    }

    /**
     * The injected case must be a PostUpdateLocalPackage, or the cast throws ClassCastException.
     * Its answer is passed to SearchUtils.initSearchFile.
     */
    public void initSearchFile() {
        ((PostUpdateLocalPackage) updateLocalPackageCase).setParams(getUpdateLocalPackageParams());
        updateLocalPackageCase.execute(new UpdateLocalPackageSubscriber());
    }

    /**
     * If macAdress or model is still null, md5 returns an empty string for it, and that empty
     * value is sent in the request.
     */
    public void getDeviceIdentifyingId() {
        ((GetDeviceIdCase) getDeviceIdCase).setParams(getDeviceIdParams(md5(macAdress), md5(model)));
        getDeviceIdCase.execute(new DeviceIdSubscriber());
    }

    /**
     * Sends the given version code as verInt. The UpdateInfo that comes back goes to the view
     * unchanged, and failures are ignored.
     */
    public void checkNewVersion(int versionCode) {
        ((CheckNewVersionCase) checkNewVersionCase).setParams(checkNewVersionParams(versionCode));
        checkNewVersionCase.execute(new CheckNewVersionSubscriber());
    }

    public void getSplashBackground() {
        // The subscriber hands the returned JSON to GetSplashTask, which does the file work off
        // the main thread.
        getSplashBackgroundCase.execute(new SplashBackgroundSubscriber());
    }

    public void getNewGamesCount() {
        getNewGameCountCase.execute(new NewGameCountSubscriber());

    }

    /**
     * The params are passed through as given; the case must be a FeedBackHistoryCase for the cast
     * to succeed.
     */
    public void checkFeedbackData(HashMap<String, String> params) {
        ((FeedBackHistoryCase) feedbackCase).setParams(params);
        feedbackCase.execute(new FeedbackHistoryObserver());
    }

    /**
     * Requests live rooms for one category per call. RoomListObserver calls back when that request
     * completes or fails, so categories are fetched strictly one after another. With three
     * categories, calls see pos 0, 1 and 2, and the fourth call resets pos to 0. At the end of the
     * first pass firstLoad only flips to false; each later finished pass calls
     * renderKKVideoUpdate.
     */
    public void getKKRoomListData() {
        if (cateList != null && cateList.getRc() == 0 && cateList.getCataList().size() != 0) {
            if (pos < cateList.getCataList().size()) {
                HashMap<String, String> params = new HashMap<>();
                // pos++ reads the current index and then advances it, so the observer's callback
                // requests the next category.
                String cataId = "" + cateList.getCataList().get(pos++).getCataId();
                params.put("cataId", cataId);
                params.put("start", "0");
                params.put("offset", "1");
                params.put("channel", "20001");
                ((GetKKRoomListCase) getKKRoomListCase).setParams(params);
                // The category id travels with the observer, so matching results can be tagged
                // with it.
                getKKRoomListCase.execute(new RoomListObserver(cataId));
            } else {
                pos = 0;
                if (!firstLoad) {
                    MLog.e("=============>>> 刷新KK直播频道 数据  ");
                    mainActivityView.renderKKVideoUpdate();
                }
                firstLoad = false;
            }
        }
    }

    /**
     * RxJava delivers either onCompleted or onError to a subscriber, not both, so each request
     * advances the chain once.
     */
    class RoomListObserver extends Subscriber<RoomList> {

        private String cataId;

        public RoomListObserver(String cataId) {
            this.cataId = cataId;
        }

        @Override
        public void onCompleted() {
            getKKRoomListData();
        }

        @Override
        public void onError(Throwable e) {
            getKKRoomListData();
        }

        @Override
        public void onNext(RoomList roomList) {
            // Keeps only lists with rc equal to 0 and at least one live room. Kept lists are
            // tagged with the category id and appended to the application-wide room list.
            if (roomList.getRc() == 0 && roomList.getLiveTotal() > 0) {
                roomList.setCataId(cataId);
                XiaoYApplication.get().getRoomLists().add(roomList);
            }
        }
    }

    private HashMap<String, String> getUpdateLocalPackageParams() {
        File searchCacheFile = new File(XYConstants.XIAOY_DIR + File.separator, "search.cache");
        HashMap<String, String> params = new HashMap<>();
        params.put("indexSize", "" + IntelligentSearch.getListOfFile(searchCacheFile).size());
        params.put("indexSize", "0");
        // Replaces each space in the model with an underscore, so "ab cd" becomes "ab_cd". The
        // manufacturer is sent as Build reports it.
        params.put("md", PhoneState.getModel().replaceAll(" ", "_"));
        params.put("manufacturer", Build.MANUFACTURER);
        return params;
    }

    /**
     * mac and model arrive already hashed by md5; appName and transactionId are fixed values.
     */
    private HashMap<String, String> getDeviceIdParams(String md5Str, String modelStr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mac", md5Str);
        params.put("model", modelStr);
        params.put("appName", "xiaoy");
        params.put("transactionId", "1");
        return params;
    }

    /**
     * verInt carries the version code as decimal text, so 42 becomes "42". appId is a fixed value.
     */
    private HashMap<String, String> checkNewVersionParams(int versionCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("verInt", String.valueOf(versionCode));
        params.put("appId", "1");
        return params;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * Unsubscribes all seven injected cases. A GetSplashTask that is already running is not
     * stopped, because no reference to it is kept.
     */
    @Override
    public void destroy() {
        updateLocalPackageCase.unSubscribe();
        getDeviceIdCase.unSubscribe();
        checkNewVersionCase.unSubscribe();
        getSplashBackgroundCase.unSubscribe();
        getNewGameCountCase.unSubscribe();
        feedbackCase.unSubscribe();
        getKKRoomListCase.unSubscribe();
    }

    public void checkARCADE() {
    }

    public void checkFC() {
    }

    /**
     * Must run before getDeviceIdentifyingId, which hashes macAdress and model. When WifiInfo
     * gives no MAC, MacAddressUtils supplies one. The view is cast to MainActivity for the
     * MobclickAgent events.
     */
    public void getLocalMacAddressFromWifiInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        macAdress = info.getMacAddress();
        if (TextUtils.isEmpty(macAdress) || macAdress.equals("") || macAdress.equals("02:00:00:00:00:00")) {
            macAdress = MacAddressUtils.getMacAddress();
        }
        // WifiInfo gives the address as an int; intToIp turns it into dotted text for the logs and
        // events below.
        int ipAddress = info.getIpAddress();
        String ip = intToIp(ipAddress);
        new Build();
        model = Build.MODEL;
        String name = Build.BRAND;

        FileUtils.appendLog("MAC:" + macAdress);
        FileUtils.appendLog("IP:" + ip);
        FileUtils.appendLog("model:" + model);
        FileUtils.appendLog("name:" + name);

        MobclickAgent.onEvent((MainActivity) mainActivityView, "type", model);
        MobclickAgent.onEvent((MainActivity) mainActivityView, "brand", name);
        MobclickAgent.onEvent((MainActivity) mainActivityView, "ip", ip);
        MobclickAgent.onEvent((MainActivity) mainActivityView, "mac", macAdress);
        MLog.e("  " + macAdress + "  " + ip + "  " + name + "  " + ip);

        // The same four values are reported again through Analysis.
        Analysis.event("type", model);
        Analysis.event("brand", name);
        Analysis.event("ip", ip);
        Analysis.event("mac", macAdress);
    }

    private String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    private final class DeviceIdSubscriber extends Subscriber<YmUser> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(YmUser ymUser) {
            // Only a received YmUser reaches the view; completion and errors are ignored.
            mainActivityView.renderYmUser(ymUser);
        }
    }

    private final class UpdateLocalPackageSubscriber extends Subscriber<IsUpdateSearchFile>{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        /**
         * Passes the server's answer straight to SearchUtils.initSearchFile; errors are dropped.
         */
        @Override
        public void onNext(IsUpdateSearchFile isUpdateSearchFile) {
            //doing download search.cache
            SearchUtils.initSearchFile(isUpdateSearchFile);
        }
    }

    private final class CheckNewVersionSubscriber extends Subscriber<UpdateInfo>{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(UpdateInfo updateInfo) {
            //get new version
            mainActivityView.renderUpdateInfo(updateInfo);
        }
    }

    private final class SplashBackgroundSubscriber extends Subscriber<String> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
        }

        /**
         * Starts a new GetSplashTask for each received JSON string. That task's result decides
         * what is saved under the splash preference.
         */
        @Override
        public void onNext(String splashJson) {
            //get json data
            new GetSplashTask().execute(splashJson);
        }
    }

    private final class NewGameCountSubscriber extends Subscriber<String> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(String splashJson) {
        }
    }

    /**
     * Returns the MD5 of the string's UTF-8 bytes as lowercase hex. Null or empty input gives an
     * empty string without hashing. Both checked exceptions are rethrown as RuntimeException.
     */
    public static String md5(String string) {
        String result = "";
        if (!TextUtils.isEmpty(string)) {
            byte[] hash;
            try {
                hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("Huh, MD5 should be supported?", e);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Huh, UTF-8 should be supported?", e);
            }

            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Pads values below 0x10 with a leading zero, so byte 0x0A gives "0a" rather than
                // "a". The 16-byte digest therefore always yields 32 characters.
                if ((b & 0xFF) < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b & 0xFF));
            }
            result = hex.toString();
        }
        return result;
    }

    /**
     * Checks and, when needed, downloads the splash image off the main thread. The JSON is kept in
     * jsonStr so onPostExecute can store it.
     */
    private class GetSplashTask extends AsyncTask<String, Integer, Boolean> {
        private String jsonStr;

        @Override
        protected Boolean doInBackground(String... params) {
            if (params != null && params[0] != null) {
                jsonStr = params[0];
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // All three keys must be present; otherwise nothing is downloaded and the task
                    // returns false.
                    if (json.has("startTime") && json.has("endTime") && json.has("picUrl")) {
                        String picUrl = json.optString("picUrl");
                        MLog.v("MainPresenter splash backgroud url = " + picUrl);
                        URL url = new URL(picUrl);
                        // The cache file name is the last segment of the URL path, so two URLs
                        // that end in the same name share one cache file.
                        String filename = new File(url.getFile()).getName();
                        File cf = new File(XYConstants.ENVIROMENT_DIR_BITMAP_CACHE_PIC + "/" + filename);
                        MLog.v("MainPresenter splash file path = " + cf.getAbsolutePath());
                        long startTime = json.optLong("startTime");
                        long endTime = json.optLong("endTime");
                        long currentTime = System.currentTimeMillis();

                        boolean timeFlag = false;

                        // The window is inclusive at both ends: with startTime 1000 and endTime
                        // 2000, current times from 1000 through 2000 count as inside.
                        if(currentTime >= startTime && currentTime <= endTime){
                            timeFlag = true;
                        }
                        // The cached file is reused only inside the window and only when it is
                        // larger than 150 * 1024 = 153,600 bytes. In every other case any existing
                        // file is deleted and the image is fetched again.
                        if (timeFlag && cf.exists() && cf.length() > 150 * 1024) {
                            return true;
                        } else {
                            if (cf.exists()) {
                                cf.delete();
                            }
                            MLog.v("MainPresenter splash file is not exists prepare download ~~~ ");
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("GET");
                            // A connect timeout of 20 s and a read timeout of 30 s; a timeout
                            // throws, is caught below, and the task returns false.
                            conn.setConnectTimeout(20 * 1000);
                            conn.setReadTimeout(30 * 1000);
                            boolean flag = FileUtils.saveStreamToFile(XYConstants.ENVIROMENT_DIR_BITMAP_CACHE_PIC + "/", filename,
                                    conn.getInputStream());
                            // A failed save removes whatever part of the file was written, so no
                            // partial image is left in the cache.
                            if (!flag) {
                                if (cf.exists()) {
                                    cf.delete();
                                }
                            }
                            return flag;
                        }

                    }
                } catch (Exception e) {
                    // Any exception here, such as malformed JSON, a bad URL or an IO failure, is
                    // printed, and the task falls through to return false.
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            MLog.v("MainPresenter onPostExecute-->" + result);
            // Runs on the main thread. True stores the raw JSON under "splash"; false overwrites
            // it with an empty string, so no earlier value is left behind.
            if (result) {
                PreferenceHelper.getInstance((MainActivity) mainActivityView).putString("splash", jsonStr);
            } else {
                PreferenceHelper.getInstance((MainActivity) mainActivityView).putString("splash", "");
            }
        }
    }

    class FeedbackHistoryObserver extends Subscriber<FeedbackResult> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(FeedbackResult feedbackResult) {
            // Only results reach the view; errors are ignored.
            mainActivityView.renderFeedbackData(feedbackResult);
        }
    }
}
