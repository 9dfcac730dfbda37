/*
 * Holds the details of one game as a value object. Every field is private, and the only methods
 * shown are getters, with no setters or constructor, so the Java calls here never fill a field.
 * Because it implements Serializable, a whole detail can go through Java serialization together
 * with its image, shop-item and video lists, but only when their element types are serializable
 * too.
 */
package com.xy51.libcommon.entity.gamedetail;

import com.xy51.libcommon.entity.cinemas.VideoItem;
import com.xy51.libcommon.entity.manage.GameHandleItem;
import java.io.Serializable;
import java.util.List;

/**
 * Detail of one game (gameAction_gameDetail); serverUrl is the APK download address.
 */
public class GameDetail implements Serializable {
    private String id;
    private String name;
    private String packageName;
    private String engName;
    private String version;
    /**
     * This is an int, so it reads as 0 when it is not set, while the String version beside it
     * reads as null.
     */
    private int versionCode;
    private String lang;
    private String size;
    /**
     * Nothing here derives size from sizeLong or sizeLong from size, so the two can disagree.
     */
    private long sizeLong;
    private List<GameDetailImage> img;
    private String gameMarker;
    private String gameMarkerId;
    private String gameMarkerPic;
    private String systemSupport;
    private String systemSupportName;
    private String developer;
    private int downloadNum;
    private String releaseTime;
    private String className;
    private String hotLevel;
    private String score;
    private String descript;
    private String caution;
    private String smallLogoUrl;
    private String serverUrl;
    private String gameTypeId;
    private String scoreFlower;
    private String scoreShit;
    private String operateId;
    private String operate;
    private String operatePicUrl;
    private String videoUrl;
    private String deviceSupport;
    private String recommendDevice;
    private String recommendDeviceCover;
    private List<GameHandleItem> shopItems;
    private int storeType;
    private DataPackage dataPakage;
    private String[] remarkTags;
    private List<VideoItem> videos;
    /**
     * This is held apart from serverUrl, and neither getter falls back to the other when its own
     * field is null.
     */
    private String downloadUrl;
    private String imgPath;
    private String packageType;

    public String getCaution() {
        return caution;
    }

    public String getClassName() {
        return className;
    }

    public DataPackage getDataPakage() {
        return dataPakage;
    }

    public String getDescript() {
        return descript;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getEngName() {
        return engName;
    }

    public String getGameMarker() {
        return gameMarker;
    }

    public String getGameMarkerId() {
        return gameMarkerId;
    }

    public String getGameMarkerPic() {
        return gameMarkerPic;
    }

    public String getGameTypeId() {
        return gameTypeId;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object. It
     * returns null if the field was never filled.
     */
    public List<GameDetailImage> getImg() {
        return img;
    }

    public String getImgPath() {
        return imgPath;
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

    public String getOperatePicUrl() {
        return operatePicUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    /**
     * Returns the array itself, so writing into an element changes this object's tags.
     */
    public String[] getRemarkTags() {
        return remarkTags;
    }

    public String getScore() {
        return score;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Like getImg, this hands out the live list and may return null.
     */
    public List<GameHandleItem> getShopItems() {
        return shopItems;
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

    /**
     * This is an int, so an unset value reads as 0.
     */
    public int getStoreType() {
        return storeType;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }
}
