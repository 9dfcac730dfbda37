/*
 * Holds the details of one game (names, version strings, package name, language, service and
 * account type, device and system support, developer, category and type, sizes, popularity and
 * score, descriptions, image, video and download URLs, marker info, a data package, a drag type
 * and an ad id) as a plain Serializable bean. An object starts empty from the no-arg constructor
 * and is filled field by field through setters; every instance field except dataPakage has one. No
 * method validates a value or links one field to another. toString renders all fields as
 * JSON-style text.
 */
package com.xy51.libcommon.entity.game;

import com.xy51.libcommon.entity.gamedetail.DataPackage;

import java.io.Serializable;

public class GameIntro implements Serializable {

    /**
     * Fixed at 1 so serialized objects still load after compatible field changes; changing it
     * makes existing serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Named values for dragType; 0 is also the field's default, so an object whose drag type was
     * never set reads as DRAG_TYPE_NORMAL.
     */
    public static final int DRAG_TYPE_NORMAL = 0; //普通拖拽
    public static final int DRAG_TYPE_SPECIAL = 1; //特殊拖拽

    private String id;//游戏id
    private String name;//游戏名称
    private String engName; // 英文名
    private String version; // 版本号
    private String packageName; // 包名
    private String lang; // 语言
    private String operate; //服务名称
    private String operateId;//服务id
    private String deviceSupport; // 设备支持
    private String recommendDevice; // 推荐设备
    private String systemSupport; // 系统支持版本
    private String systemSupportName; // 系统支持版本名
    private String developer; // 开发商
    private String releaseTime; // 发布时间
    private String classId; // 所属类别 id
    private String className;//所属类别 名称
    private String size; // 文件大小
    private String gameTypeId;//游戏类型 id
    private String gameTypeName;//游戏类型名称
    /**
     * Kept apart from the text size field; no code here derives one from the other, so each must
     * be set on its own and the two can disagree.
     */
    private long sizeLong;//文件大小 字节long型
    private String hotLevel; // 热度
    private String score; // 分数
    private String descript; //游戏详细描述
    private String caution; // 游戏注意事项
    private String videoUrl; //  游戏视频预览视频播放地址
    /**
     * Held as a String rather than a boolean, and quoted by toString like the other text fields.
     */
    private String onlineGame;//是否联网
    private String smallLogoUrl; //游戏小图标
    private String downloadUrl; // 下载地址
    /**
     * A String, like version; the two are separate fields and nothing here keeps them in step.
     */
    private String versionCode;//版本号

    private String imgPath;//游戏第一张图地址
    private String posterUrl;//游戏第二张图地址

    /**
     * Plain int, 0 on a new object, and written unquoted by toString.
     */
    private int storeType;//账号类型

    private String gameMarker;//游戏标记名称
    private String gameMarkerId;//游戏标记id
    private String operatePicUrl;//账号类型图标地址
    private String gameMarkerPic;//游戏标记图标地址

    /**
     * Has only a getter; nothing in this class assigns it, so objects built through the
     * constructor and setters return null from getDataPakage.
     */
    private DataPackage dataPakage; //数据包
    private int dragType;//拖拽方式
    /**
     * Listed first in toString, ahead of id.
     */
    private String adId;

    /**
     * Every reference field starts null and every number 0; getters return those defaults until
     * the matching setter runs.
     */
    public GameIntro() {
    }



    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getEngName() {
        return engName;
    }


    public void setEngName(String engName) {
        this.engName = engName;
    }


    public String getVersion() {
        return version;
    }


    public void setVersion(String version) {
        this.version = version;
    }


    public String getPackageName() {
        return packageName;
    }


    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public String getLang() {
        return lang;
    }


    public void setLang(String lang) {
        this.lang = lang;
    }


    public String getOperate() {
        return operate;
    }


    public void setOperate(String operate) {
        this.operate = operate;
    }


    public String getOperateId() {
        return operateId;
    }


    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }


    public String getDeviceSupport() {
        return deviceSupport;
    }


    public void setDeviceSupport(String deviceSupport) {
        this.deviceSupport = deviceSupport;
    }


    public String getRecommendDevice() {
        return recommendDevice;
    }


    public void setRecommendDevice(String recommendDevice) {
        this.recommendDevice = recommendDevice;
    }


    public String getSystemSupport() {
        return systemSupport;
    }


    public void setSystemSupport(String systemSupport) {
        this.systemSupport = systemSupport;
    }


    public String getSystemSupportName() {
        return systemSupportName;
    }


    public void setSystemSupportName(String systemSupportName) {
        this.systemSupportName = systemSupportName;
    }


    public String getDeveloper() {
        return developer;
    }


    public void setDeveloper(String developer) {
        this.developer = developer;
    }


    public String getReleaseTime() {
        return releaseTime;
    }


    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }


    public String getClassId() {
        return classId;
    }


    public void setClassId(String classId) {
        this.classId = classId;
    }


    public String getClassName() {
        return className;
    }


    public void setClassName(String className) {
        this.className = className;
    }


    public String getSize() {
        return size;
    }


    public void setSize(String size) {
        this.size = size;
    }


    public String getHotLevel() {
        return hotLevel;
    }


    public void setHotLevel(String hotLevel) {
        this.hotLevel = hotLevel;
    }


    public String getScore() {
        return score;
    }


    public void setScore(String score) {
        this.score = score;
    }


    public String getDescript() {
        return descript;
    }


    public void setDescript(String descript) {
        this.descript = descript;
    }


    public String getCaution() {
        return caution;
    }


    public void setCaution(String caution) {
        this.caution = caution;
    }


    public String getSmallLogoUrl() {
        return smallLogoUrl;
    }


    public void setSmallLogoUrl(String smallLogoUrl) {
        this.smallLogoUrl = smallLogoUrl;
    }


    public String getDownloadUrl() {
        return downloadUrl;
    }


    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    public String getImgPath() {
        return imgPath;
    }


    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }


    public String getPosterUrl() {
        return posterUrl;
    }


    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }


    public String getGameTypeId() {
        return gameTypeId;
    }


    public void setGameTypeId(String gameTypeId) {
        this.gameTypeId = gameTypeId;
    }

    public void setSizeLong(long sizeLong) {
        this.sizeLong = sizeLong;
    }

    public long getSizeLong() {
        return sizeLong;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getOnlineGame() {
        return onlineGame;
    }

    /**
     * The parameter is spelled onLineGame but is stored into onlineGame.
     */
    public void setOnlineGame(String onLineGame) {
        this.onlineGame = onLineGame;
    }


    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public String getGameMarker() {
        return gameMarker;
    }

    public void setGameMarker(String gameMarker) {
        this.gameMarker = gameMarker;
    }

    public String getGameMarkerId() {
        return gameMarkerId;
    }

    public void setGameMarkerId(String gameMarkerId) {
        this.gameMarkerId = gameMarkerId;
    }

    public String getGameTypeName() {
        return gameTypeName;
    }

    public void setGameTypeName(String gameTypeName) {
        this.gameTypeName = gameTypeName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getOperatePicUrl() {
        return operatePicUrl;
    }

    public void setOperatePicUrl(String operatePicUrl) {
        this.operatePicUrl = operatePicUrl;
    }

    public String getGameMarkerPic() {
        return gameMarkerPic;
    }

    public void setGameMarkerPic(String gameMarkerPic) {
        this.gameMarkerPic = gameMarkerPic;
    }

    public int getDragType() {
        return dragType;
    }

    /**
     * Stores the value unchecked; an int other than DRAG_TYPE_NORMAL or DRAG_TYPE_SPECIAL is kept
     * as given and shows up as-is in toString.
     */
    public void setDragType(int dragType) {
        this.dragType = dragType;
    }

    public DataPackage getDataPakage() {
        return dataPakage;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }


    @Override
    public String toString() {
        // Builds JSON-style text with every instance field, starting with adId. Values are joined
        // as they are, with no escaping; text fields are wrapped in quotes, so a null one prints
        // as "null" in quotes, while storeType, sizeLong and dragType are bare numbers and
        // dataPakage goes in through its own toString, printing a bare null when unset. Example: a
        // new object with only id set to 7 starts {"adId":"null","id":"7","name":"null", and ends
        // "dataPakage":null,"dragType":0}.
        return "{" +
                "\"adId\":\"" + adId + '\"' +
                ",\"id\":\"" + id + '\"' +
                ",\"name\":\"" + name + '\"' +
                ",\"engName\":\"" + engName + '\"' +
                ",\"version\":\"" + version + '\"' +
                ",\"versionCode\":\"" + versionCode + '\"' +
                ",\"packageName\":\"" + packageName + '\"' +
                ",\"onlineGame\":\"" + onlineGame + '\"' +
                ",\"storeType\":" + storeType +
                ",\"lang\":\"" + lang + '\"' +
                ",\"operate\":\"" + operate + '\"' +
                ",\"operateId\":\"" + operateId + '\"' +
                ",\"operatePicUrl\":\"" + operatePicUrl + '\"' +
                ",\"gameMarker\":\"" + gameMarker + '\"' +
                ",\"gameMarkerId\":\"" + gameMarkerId + '\"' +
                ",\"gameMarkerPic\":\"" + gameMarkerPic + '\"' +
                ",\"deviceSupport\":\"" + deviceSupport + '\"' +
                ",\"recommendDevice\":\"" + recommendDevice + '\"' +
                ",\"systemSupport\":\"" + systemSupport + '\"' +
                ",\"systemSupportName\":\"" + systemSupportName + '\"' +
                ",\"developer\":\"" + developer + '\"' +
                ",\"releaseTime\":\"" + releaseTime + '\"' +
                ",\"classId\":\"" + classId + '\"' +
                ",\"className\":\"" + className + '\"' +
                ",\"size\":\"" + size + '\"' +
                ",\"gameTypeId\":\"" + gameTypeId + '\"' +
                ",\"gameTypeName\":\"" + gameTypeName + '\"' +
                ",\"sizeLong\":" + sizeLong +
                ",\"hotLevel\":\"" + hotLevel + '\"' +
                ",\"score\":\"" + score + '\"' +
                ",\"descript\":\"" + descript + '\"' +
                ",\"caution\":\"" + caution + '\"' +
                ",\"videoUrl\":\"" + videoUrl + '\"' +
                ",\"smallLogoUrl\":\"" + smallLogoUrl + '\"' +
                ",\"posterUrl\":\"" + posterUrl + '\"' +
                ",\"downloadUrl\":\"" + downloadUrl + '\"' +
                ",\"imgPath\":\"" + imgPath + '\"' +
                ",\"dataPakage\":" + dataPakage +
                ",\"dragType\":" + dragType +
                "}";
    }

    /**
     * Static accessor for the constant; always returns 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


}
