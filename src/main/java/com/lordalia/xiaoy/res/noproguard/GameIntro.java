/*
 * Holds a summary of one game as a Serializable bean, read and written through plain getters and
 * setters that store values as given. It overlaps GameDetail but adds a poster URL, class id,
 * image path and download URL, and has no image list. Only sizeLong and versionCode are numeric;
 * the score, size and version are strings.
 */
package com.lordalia.xiaoy.res.noproguard;

import java.io.Serializable;

public class GameIntro implements Serializable {
    /**
     * Fixed at 1L; changing it makes previously serialized GameIntro objects fail to deserialize.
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
     * 游戏图标
     */
    private String smallLogoUrl;
    /**
     * 封面图
     */
    private String posterUrl;
    /**
     * 游戏描述
     */
    private String descript;
    /**
     * 游戏评分
     */
    private String score;
    /**
     * 游戏类型
     */
    private String gameTypeId;
    /**
     * 游戏类型名称
     */
    private String className;
    /**
     * Set independently of className and gameTypeId; nothing here keeps the three consistent.
     */
    private String classId;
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
     * The numeric counterpart to size; the two are separate fields, and setting one leaves the
     * other unchanged.
     */
    private long sizeLong;
    /**
     * 游戏版本
     */
    private String version;
    /**
     * 最近运营位
     */
    private String operateId;
    /**
     * 语言
     */
    private String lang;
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
     * 游戏支持设备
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
     * 游戏包名
     */
    private String packageName;
    /**
     * 游戏图
     */
    private String imgPath;
    /**
     * 游戏下载地址
     */
    private String downloadUrl;
    /**
     * 版本号
     */
    private int versionCode;

    public String getCaution() {
        return caution;
    }

    public String getClassId() {
        return classId;
    }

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
     * Returned exactly as stored; it is null until setDownloadUrl is called, since no constructor
     * sets it.
     */
    public String getDownloadUrl() {
        return downloadUrl;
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

    public String getId() {
        return id;
    }

    /**
     * A single path string, unlike GameDetail's list of images.
     */
    public String getImgPath() {
        return imgPath;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    /**
     * operate and operateId are stored separately; nothing here checks that they refer to the same
     * entry.
     */
    public String getOperate() {
        return operate;
    }

    public String getOperateId() {
        return operateId;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Null until set; nothing falls back to smallLogoUrl when it is missing.
     */
    public String getPosterUrl() {
        return posterUrl;
    }

    public String getRecommendDevice() {
        return recommendDevice;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    /**
     * Text, not a number; callers that compare scores must parse it and handle null or non-numeric
     * values.
     */
    public String getScore() {
        return score;
    }

    public String getSize() {
        return size;
    }

    public long getSizeLong() {
        return sizeLong;
    }

    public String getSmallLogoUrl() {
        return smallLogoUrl;
    }

    public String getSystemSupport() {
        return systemSupport;
    }

    public String getSystemSupportName() {
        return systemSupportName;
    }

    public String getVersion() {
        return version;
    }

    /**
     * 0 until set, as an int field; version holds the text form and is set separately.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setCaution(String caution) {
        this.caution = caution;
    }

    public void setClassId(String classId) {
        this.classId = classId;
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

    /**
     * No URL check is done; any string, including null, is stored.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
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

    /**
     * id is the only identifying field, but equals is not overridden, so two GameIntro objects
     * with the same id still compare unequal.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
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

    /**
     * Stored as given; nothing checks that it names a valid Android package.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setRecommendDevice(String recommendDevice) {
        this.recommendDevice = recommendDevice;
    }

    /**
     * Kept as text, with no date parsing.
     */
    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Any long is stored, including negative values.
     */
    public void setSizeLong(long sizeLong) {
        this.sizeLong = sizeLong;
    }

    public void setSmallLogoUrl(String smallLogoUrl) {
        this.smallLogoUrl = smallLogoUrl;
    }

    public void setSystemSupport(String systemSupport) {
        this.systemSupport = systemSupport;
    }

    public void setSystemSupportName(String systemSupportName) {
        this.systemSupportName = systemSupportName;
    }

    /**
     * Text only; it is not parsed or compared with versionCode.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
