/*
 * Keeps the signed-in account's data: login data goes through LoginCache, while UserData and
 * VideoVipData are stored as JSON strings in preferences under the keys login_user_sp and
 * video_vip_sp. One lazily created instance serves all callers, and each save replaces the
 * previous value for its key. clearAll wipes all three stores, and logout first posts a
 * UserDataEvent holding null, then calls clearAll.
 */
package com.lordalia.xiaoy.account;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.event.UserDataEvent;
import com.lordalia.xiaoy.revised.utils.LoginCache;
import com.xy51.libcommon.util.JsonUtil;
import com.xy51.libcommon.util.PreferenceHelper;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.entity.video.VideoVipData;

import org.greenrobot.eventbus.EventBus;

public class AccountManager {
    private static AccountManager instance;

    private AccountManager() {

    }

    /**
     * The outer check skips the lock once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }

        return instance;
    }

    public void saveLoginData(LoginData loginData) {
        LoginCache.saveLoginData(loginData);
    }

    public LoginData getLoginData() {
        return LoginCache.loadLoginData();
    }

    public void clearLoginData() {
        LoginCache.clearLoginData();
    }

    /**
     * After this, getUserData and getVideoVipData read the empty-string default.
     */
    public void clearAll() {
        clearLoginData();
        PreferenceHelper.getInstance(XiaoYApplication.get()).remove("login_user_sp");
        PreferenceHelper.getInstance(XiaoYApplication.get()).remove("video_vip_sp");
    }

    public static void logout(){
        // notify listeners that the user is gone before clearing the stored data
        EventBus.getDefault().post(new UserDataEvent(null));
        getInstance().clearAll();
    }

    public void saveUserData(UserData userData) {
        String jsonInfo = JsonUtil.toJson(userData);
        PreferenceHelper.getInstance(XiaoYApplication.get()).setString("login_user_sp", jsonInfo);
    }

    /**
     * Reads the JSON written by saveUserData. If the key is missing, the empty-string default
     * given here is what reaches fromJson.
     */
    public UserData getUserData() {
        return JsonUtil.fromJson(PreferenceHelper.getInstance(XiaoYApplication.get()).getString("login_user_sp", ""), UserData.class);
    }

    public VideoVipData getVideoVipData() {
        return JsonUtil.fromJson(PreferenceHelper.getInstance(XiaoYApplication.get()).getString("video_vip_sp", ""), VideoVipData.class);
    }

    public void saveVideoVipData(VideoVipData videoVipData) {
        String jsonInfo = JsonUtil.toJson(videoVipData);
        PreferenceHelper.getInstance(XiaoYApplication.get()).setString("video_vip_sp", jsonInfo);
    }
}
