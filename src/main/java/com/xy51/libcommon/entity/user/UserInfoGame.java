/*
 * Holds a signed-in user's session and account fields on top of PublishResult, and persists the
 * whole object as one JSON string in preferences. saveUserInfo serializes it with JsonUtil.toJson
 * and stores it under USE_INFO_GAME. getUserInfo reads that same key back and parses it with
 * JsonUtil.fromJson. Both calls go through the PreferenceHelper instance obtained from the
 * application context, so a save followed by a read round-trips the object.
 */
package com.xy51.libcommon.entity.user;

import android.content.Context;

import com.xy51.libcommon.entity.PublishResult;
import com.xy51.libcommon.util.JsonUtil;
import com.xy51.libcommon.util.PreferenceHelper;

import java.io.Serializable;

public class UserInfoGame extends PublishResult implements Serializable {
    /**
     * Preference key shared by saveUserInfo and getUserInfo; changing it leaves previously saved
     * data unreachable through getUserInfo.
     */
    public static final String USE_INFO_GAME = "UserInfoGame";
    private int fastLogin;
    private String accessToken;
    private int userType;
    private int vMacNum;
    private int uuidInt;
    private String userName;
    private String userNickName;
    private int bindFlag;
    private int thirdUserFlag;
    private String xyCloudUserName;

    /**
     * Overwrites any earlier saved user, since every save writes the same key. Passing the
     * application context means the helper is not handed the caller's own, possibly shorter-lived
     * context.
     */
    public static void saveUserInfo(Context context, UserInfoGame userInfoGame) {
        PreferenceHelper.getInstance(context.getApplicationContext()).setString(USE_INFO_GAME, JsonUtil.toJson(userInfoGame));
    }

    public static UserInfoGame getUserInfo(Context context) {
        // Returns whatever the last saveUserInfo stored. If nothing was saved, the empty default
        // string is passed to fromJson, so the result in that case depends on JsonUtil.
        return JsonUtil.fromJson(PreferenceHelper.getInstance(context.getApplicationContext()).getString(USE_INFO_GAME, ""), UserInfoGame.class);
    }

    public int getFastLogin() {
        return fastLogin;
    }

    public void setFastLogin(int fastLogin) {
        this.fastLogin = fastLogin;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getVMacNum() {
        return vMacNum;
    }

    public void setVMacNum(int vMacNum) {
        this.vMacNum = vMacNum;
    }

    public int getUuidInt() {
        return uuidInt;
    }

    public void setUuidInt(int uuidInt) {
        this.uuidInt = uuidInt;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public int getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(int bindFlag) {
        this.bindFlag = bindFlag;
    }

    public int getThirdUserFlag() {
        return thirdUserFlag;
    }

    public void setThirdUserFlag(int thirdUserFlag) {
        this.thirdUserFlag = thirdUserFlag;
    }

    @Override
    public String toString() {
        // Lists nine of the fields, including accessToken. userTk, xyCloudUserName, syhdUserId and
        // the PublishResult fields are not printed.
        return "UserInfoGame{" +
                "fastLogin=" + fastLogin +
                ", accessToken='" + accessToken + '\'' +
                ", userType=" + userType +
                ", vMacNum=" + vMacNum +
                ", uuidInt=" + uuidInt +
                ", userName='" + userName + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", bindFlag=" + bindFlag +
                ", thirdUserFlag=" + thirdUserFlag +
                '}';
    }

    public String getUserTk() {
        return userTk;
    }

    public void setUserTk(String userTk) {
        this.userTk = userTk;
    }

    /**
     * Declared after the methods but still an ordinary instance field like the others.
     */
    private String userTk;

    public String getXyCloudUserName() {
        return xyCloudUserName;
    }

    public void setXyCloudUserName(String xyCloudUserName) {
        this.xyCloudUserName = xyCloudUserName;
    }

    private String syhdUserId;

    public String getSyhdUserId() {
        return syhdUserId;
    }

    public void setSyhdUserId(String syhdUserId) {
        this.syhdUserId = syhdUserId;
    }

}
