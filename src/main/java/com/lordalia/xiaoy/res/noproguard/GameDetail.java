/*
 * Holds the full details of one game as a Serializable bean, read and written through plain
 * getters and setters that store values as given, with no checks or conversion. Most values are
 * kept as strings, including the score, size and version. Only downloadNum, storeType, sizeLong
 * and versionCode are numeric. Images come as a list of GameDetailImage entries.
 */
package com.lordalia.xiaoy.res.noproguard;

import java.io.Serializable;
import java.util.List;

public class GameDetail implements Serializable {
    /**
     * Fixed at 1L so that forms serialized before a compatible change still read back; changing it
     * makes older serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 游戏ID
     */
    private String id;
    /**
     * 游戏名称
     */
    private String name;
    /**
     * 游戏英文名称
     */
    private String engName;
    /**
     * A plain string with no format check; it is only stored and returned.
     */
    private String serverUrl;
    /**
     * 游戏小logo
     */
    private String smallLogoUrl;
    /**
     * 游戏描述
     */
    private String descript;
    /**
     * 游戏评分
     */
    private String score;
    /**
     * 评分铲
     */
    private String scoreShit;
    /**
     * 评分花
     */
    private String scoreFlower;
    /**
     * 下载人数
     */
    private int downloadNum;
    /**
     * 预告视频
     */
    private String videoUrl;
    /**
     * 游戏类型
     */
    private String gameTypeId;
    /**
     * 游戏类型名称
     */
    private String className;
    /**
     * 游戏开发商
     */
    private String developer;
    /**
     * 更新时间
     */
    private String releaseTime;
    /**
     * 游戏大小
     */
    private String size;
    /**
     * 游戏版本
     */
    private String version;
    /**
     * 最近运营位
     */
    private String operateId;
    /**
     * 游戏语言
     */
    private String lang;
    /**
     * 游戏推荐设备的文本描述
     */
    private String recommendDeviceCover;
    /**
     * 游戏推荐设备
     */
    private String recommendDevice;
    /**
     * 游戏支持系统平台
     */
    private String systemSupport;
    /**
     * 游戏支持系统平台name
     */
    private String systemSupportName;
    /**
     * 游戏可运行设备名称
     */
    private String deviceSupport;
    /**
     * 游戏运营
     */
    private String operate;
    /**
     * 是否热门游戏
     */
    private String hotLevel;
    /**
     * 平台
     */
    private String caution;

    /**
     * 商店类型
     */
    private int storeType;
    /**
     * APK压缩包大小
     */
    private long sizeLong;

    /**
     * 最新版本号
     */
    private int versionCode;
    /**
     * 游戏包名
     */
    private String packageName;

    /**
     * 游戏图片集合
     */
    private List<GameDetailImage> img;

    public String getCaution() {
        return caution;
    }

    /**
     * className and gameTypeId are stored separately; nothing here checks that the name matches
     * the type id.
     */
    public String getClassName() {
        return className;
    }

    public String getDescript() {
        return descript;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getDeviceSupport() {
        return deviceSupport;
    }

    /**
     * An int field, so it reads 0 until setDownloadNum is called; the same holds for storeType,
     * sizeLong and versionCode.
     */
    public int getDownloadNum() {
        return downloadNum;
    }

    public String getEngName() {
        return engName;
    }

    public String getGameTypeId() {
        return gameTypeId;
    }

    public String getHotLevel() {
        return hotLevel;
    }

    /**
     * Returns the id as text; equals is not overridden, so two GameDetail objects with the same id
     * are still different objects.
     */
    public String getId() {
        return id;
    }


    /**
     * Returns the held list itself, not a copy, so edits made through it change this object; it is
     * null until setImg is called.
     */
    public List<GameDetailImage> getImg() {
        return img;
    }

    public String getLang() {
        return lang;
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

    public String getPackageName() {
        return packageName;
    }

    public String getRecommendDevice() {
        return recommendDevice;
    }

    public String getRecommendDeviceCover() {
        return recommendDeviceCover;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    /**
     * The score and its two companion scores are strings; a caller that needs numbers must parse
     * them and handle null or non-numeric text.
     */
    public String getScore() {
        return score;
    }

    public String getScoreFlower() {
        return scoreFlower;
    }

    public String getScoreShit() {
        return scoreShit;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * size and sizeLong are independent fields: setting one never updates the other, so whoever
     * fills this object must keep them consistent.
     */
    public String getSize() {
        return size;
    }

    public long getSizeLong() {
        return sizeLong;
    }

    public String getSmallLogoUrl() {
        return smallLogoUrl;
    }

    public int getStoreType() {
        return storeType;
    }

    public String getSystemSupport() {
        return systemSupport;
    }

    public String getSystemSupportName() {
        return systemSupportName;
    }

    /**
     * version is text while versionCode is an int; they are set separately, and nothing here ties
     * one to the other.
     */
    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCaution(String caution) {
        this.caution = caution;
    }


    public void setClassName(String className) {
        this.className = className;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setDeviceSupport(String deviceSupport) {
        this.deviceSupport = deviceSupport;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public void setGameTypeId(String gameTypeId) {
        this.gameTypeId = gameTypeId;
    }

    public void setHotLevel(String hotLevel) {
        this.hotLevel = hotLevel;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getImg.
     */
    public void setImg(List<GameDetailImage> img) {
        this.img = img;
    }

    public void setLang(String lang) {
        this.lang = lang;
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

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRecommendDevice(String recommendDevice) {
        this.recommendDevice = recommendDevice;
    }

    public void setRecommendDeviceCover(String recommendDeviceCover) {
        this.recommendDeviceCover = recommendDeviceCover;
    }

    /**
     * Kept as text; no date parsing or format check happens here.
     */
    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScoreFlower(String scoreFlower) {
        this.scoreFlower = scoreFlower;
    }

    public void setScoreShit(String scoreShit) {
        this.scoreShit = scoreShit;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSizeLong(long sizeLong) {
        this.sizeLong = sizeLong;
    }

    public void setSmallLogoUrl(String smallLogoUrl) {
        this.smallLogoUrl = smallLogoUrl;
    }

    /**
     * No range check: any int is stored as the store type.
     */
    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setSystemSupport(String systemSupport) {
        this.systemSupport = systemSupport;
    }

    public void setSystemSupportName(String systemSupportName) {
        this.systemSupportName = systemSupportName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Stored as given; a null or empty URL is not rejected here.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
