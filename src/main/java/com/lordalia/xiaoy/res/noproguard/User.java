package com.lordalia.xiaoy.res.noproguard;

import java.io.Serializable;

public class User implements Serializable{
    private String flag;
    private boolean isuse;
    private String macNum;
    private String userHeadImgUrl;
    private String userNickname;
    private String userName;
    private String useryb;
    private String userType;

    public User() {
    }

    public User(String flag, boolean isuse, String macNum, String userHeadImgUrl, String userNickname, String userName, String useryb) {
        this.flag = flag;
        this.isuse = isuse;
        this.macNum = macNum;
        this.userHeadImgUrl = userHeadImgUrl;
        this.userNickname = userNickname;
        this.userName = userName;
        this.useryb = useryb;
    }

    public String getFlag() {
        return this.flag;
    }

    public String getMacNum() {
        return this.macNum;
    }

    public String getUserHeadImgUrl() {
        return this.userHeadImgUrl;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUserNickname() {
        return this.userNickname;
    }

    public String getUserType() {
        return this.userType;
    }

    public String getUseryb() {
        return this.useryb;
    }

    public boolean isIsuse() {
        return this.isuse;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIsuse(boolean isuse) {
        this.isuse = isuse;
    }

    public void setMacNum(String macNum) {
        this.macNum = macNum;
    }

    public void setUserHeadImgUrl(String userHeadImgUrl) {
        this.userHeadImgUrl = userHeadImgUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUseryb(String useryb) {
        this.useryb = useryb;
    }

    public String toString() {
        return "Ymuser [flag=" + this.flag + ", isuse=" + this.isuse + ", macNum=" + this.macNum + ", userHeadImgUrl=" + this.userHeadImgUrl + ", userNickname=" + this.userNickname + ", userName=" + this.userName + ", useryb=" + this.useryb + ", userType=" + this.userType + "]";
    }
}
