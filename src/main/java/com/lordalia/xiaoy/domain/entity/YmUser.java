/*
 * Carries one user's account data: account number, avatar URL, nickname, login name, platform
 * access token, user type, fast-login switch and a flag string. The object is filled either all at
 * once through the eight-argument constructor or field by field through the setters, and neither
 * path checks its input. It implements Serializable without declaring a serialVersionUID, so the
 * JVM derives one from the class shape. Adding or removing a field therefore makes copies
 * serialized before the change unreadable.
 */
package com.lordalia.xiaoy.domain.entity;

import java.io.Serializable;

public class YmUser implements Serializable{

    private String flag;
    //账号
    private String vMacNum;
    //账号头像地址
    private String userHeadImgUrl;
    //昵称
    private String userNickname;
    //登陆用户名称
    private String userName;
    //平台鉴权AccessToken
    private String accessToken;
    //平台用户类型
    private int userType;
    //极速登陆是否开启
    private int fastLogin;
	/**
	 * getter and setter methods
	 */
    public String getFlag() {
        return flag;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public String getvMacNum() {
        return vMacNum;
    }
    public void setvMacNum(String vMacNum) {
        this.vMacNum = vMacNum;
    }
    public String getUserHeadImgUrl() {
        return userHeadImgUrl;
    }
    public void setUserHeadImgUrl(String userHeadImgUrl) {
        this.userHeadImgUrl = userHeadImgUrl;
    }
    public String getUserNickname() {
        return userNickname;
    }
    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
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
    public int getFastLogin() {
        return fastLogin;
    }
    public void setFastLogin(int fastLogin) {
        this.fastLogin = fastLogin;
    }
    @Override
    public String toString() {
        // Lists every field in declaration order, the access token included, under the label User
        // rather than the class name.
        return "User [flag=" + flag + ", vMacNum=" + vMacNum + ", userHeadImgUrl=" + userHeadImgUrl
                + ", userNickname=" + userNickname + ", userName=" + userName + ", accessToken="
                + accessToken + ", userType=" + userType + ", fastLogin=" + fastLogin + "]";
    }
	/**
	 * Leaves every String null and both ints at 0 until the setters run.
	 */
	public YmUser() {
		super();
	}
    /**
     * Arguments follow field declaration order. userType and fastLogin are both ints, so passing
     * them in swapped order still compiles.
     */
    public YmUser(String flag, String vMacNum, String userHeadImgUrl, String userNickname,
            String userName, String accessToken, int userType, int fastLogin) {
        super();
        this.flag = flag;
        this.vMacNum = vMacNum;
        this.userHeadImgUrl = userHeadImgUrl;
        this.userNickname = userNickname;
        this.userName = userName;
        this.accessToken = accessToken;
        this.userType = userType;
        this.fastLogin = fastLogin;
    }
	
}
