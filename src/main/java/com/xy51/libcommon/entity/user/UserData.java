package com.xy51.libcommon.entity.user;

import java.io.Serializable;

/**
 * Profile of the signed-in user.
 */
public class UserData implements Serializable {
    private String headPortrait;
    private String identity;
    private String nickName;
    private String phone;
    private String userTk;
    private String xyAccount;
    private String yCoin;
    private String realName;
    private int sex;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getIdentity() {
        return identity;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserTk() {
        return userTk;
    }

    public String getXyAccount() {
        return xyAccount;
    }

    public String getyCoin() {
        return yCoin;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setyCoin(String yCoin) {
        this.yCoin = yCoin;
    }
}
