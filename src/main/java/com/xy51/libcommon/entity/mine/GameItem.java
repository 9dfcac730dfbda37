package com.xy51.libcommon.entity.mine;

import java.io.Serializable;

/**
 * A downloaded game (table downloaded_2).
 */
public class GameItem implements Serializable {
    private String downloadUrl;
    private String gameId;
    private String gameImage;
    private String iconUrl;
    private String name;
    private String operate;
    private String operateId;
    private String operatePicUrl;
    private String packageName;
    private String path;
    private long resourceType;
    private int versionCode;
    private String versionName;
    private int componentId;
    private String copyPath;
    private long createDate;
    private String enName;
    private long fileSize;
    private String iconUrlExtend;
    private String lang;
    private long lastOpenTime;
    private int showShortCut;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameImage() {
        return gameImage;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getOperate() {
        return operate;
    }

    public String getOperateId() {
        return operateId;
    }

    public String getOperatePicUrl() {
        return operatePicUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public long getResourceType() {
        return resourceType;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setComponentId(int componentId) {
        this.componentId = componentId;
    }

    public void setCopyPath(String copyPath) {
        this.copyPath = copyPath;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameImage(String gameImage) {
        this.gameImage = gameImage;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconUrlExtend(String iconUrlExtend) {
        this.iconUrlExtend = iconUrlExtend;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLastOpenTime(long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public void setOperatePicUrl(String operatePicUrl) {
        this.operatePicUrl = operatePicUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResourceType(long resourceType) {
        this.resourceType = resourceType;
    }

    public void setShowShortCut(int showShortCut) {
        this.showShortCut = showShortCut;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getEnName() {
        return enName;
    }

    public String getCopyPath() {
        return copyPath;
    }

    public int getShowShortCut() {
        return showShortCut;
    }
}
