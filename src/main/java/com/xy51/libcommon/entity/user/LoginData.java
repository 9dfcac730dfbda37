package com.xy51.libcommon.entity.user;

import java.io.Serializable;

/**
 * Session of the signed-in user.
 */
public class LoginData implements Serializable {
    private String userTk;
    private String uuidInt;
    private String vMacNum;
    private String headPortrait;
    private String identity;
    private String nickName;
    private String realName;
    private String sex;
    private String syhdUserId;
    private String userName;
    private String xyAccount;

    public String getUserTk() {
        return userTk;
    }

    public String getUuidInt() {
        return uuidInt;
    }

    public String getVMacNum() {
        return vMacNum;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSyhdUserId(String syhdUserId) {
        this.syhdUserId = syhdUserId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserTk(String userTk) {
        this.userTk = userTk;
    }

    public void setXyAccount(String xyAccount) {
        this.xyAccount = xyAccount;
    }

    public String getXyAccount() {
        return xyAccount;
    }

    public String getUserName() {
        return userName;
    }
}
