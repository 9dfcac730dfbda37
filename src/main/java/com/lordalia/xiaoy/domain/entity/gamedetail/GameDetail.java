/*
 * Carries the full description of one game: identity, package and version data, size, screenshots,
 * ratings, download and shop links, category, hardware requirements and related videos. Almost
 * every member is a plain getter. getVersionCode is the one with logic, turning the stored version
 * text into an int. Only videoUrl has a setter, so the other fields are read-only through this
 * class. Being Serializable, an instance can be written whole as long as its nested objects can be
 * serialized too.
 */
package com.lordalia.xiaoy.domain.entity.gamedetail;

import android.text.TextUtils;

import com.xy51.libcommon.entity.cinemas.VideoItem;
import com.xy51.libcommon.entity.manage.GameHandleItem;

import java.io.Serializable;
import java.util.List;

public class GameDetail implements Serializable {

    private String id;
    private String name;
    private String packageName;
    private String engName;
    private String version;
    private String lang;
    /**
     * Size is kept twice, as display text in size and as a number in sizeLong; nothing in this
     * class keeps the two in agreement.
     */
    private String size;
    private long sizeLong;
    private List<GameDetailImage> img; // 截图列表
    private String gameMarker; // 游戏标志
    private String gameMarkerId; // 游戏标志Id
    private String gameMarkerPic; // 游戏标志图
    private String systemSupport; // 版本支持
    private String systemSupportName; // 版本支持名称
    private String developer;
    private int downloadNum; // 下载人数
    private String releaseTime;
    private String className; // 类型名称
    private String hotLevel; // 火热程度
    /**
     * Kept as a String, unlike the int score in CommentItem, so numeric use needs parsing.
     */
    private String score; // 综合分数
    private String descript; // 游戏简介
    private String caution; // 注意事项
    private String smallLogoUrl; // 图标地址
    private String serverUrl; // 下载地址
    private String gameTypeId; // 游戏类型ID
    private String scoreFlower; // 鲜花得分
    private String scoreShit; // 鸡蛋得分
    /**
     * Stored as text; read it through getVersionCode, which turns it into an int.
     */
    private String versionCode; // 版本号
    private String operateId; // 所属分类ID
    private String operate; // 所属分类
    private String operatePicUrl; //所属分类图片url
    private String videoUrl; // 视频url
    private String deviceSupport; //最低配置硬件
    private String recommendDevice; // 推荐配置硬件
    private String recommendDeviceCover; // 推荐配置硬件图片cover

    /**
     * Java serialization of a GameDetail also writes shopItems, dataPakage, videos and img, so any
     * non-null list and its elements must be serializable too, or writeObject throws
     * NotSerializableException.
     */
    private List<GameHandleItem> shopItems; // 联合购买列表
    private int storeType; // 是否为主推
    private DataPackage dataPakage; // 数据包
    private List<VideoItem> videos; // 视频集合
    private String[] remarkTags; // 奖状

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEngName() {
        return engName;
    }

    public String getVersion() {
        return version;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLang() {
        return lang;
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

    public String getGameMarker() {
        return gameMarker;
    }

    public String getGameMarkerId() {
        return gameMarkerId;
    }

    public String getGameMarkerPic() {
        return gameMarkerPic;
    }

    public String getDeviceSupport() {
        return deviceSupport;
    }

    public String getRecommendDevice() {
        return recommendDevice;
    }

    public String getRecommendDeviceCover() {
        return recommendDeviceCover;
    }

    public String getSystemSupport() {
        return systemSupport;
    }

    public String getSystemSupportName() {
        return systemSupportName;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getClassName() {
        return className;
    }

    public String getSize() {
        return size;
    }

    public String getHotLevel() {
        return hotLevel;
    }

    public String getScore() {
        return score;
    }

    public String getDescript() {
        return descript;
    }

    public String getCaution() {
        return caution;
    }

    public String getSmallLogoUrl() {
        return smallLogoUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getGameTypeId() {
        return gameTypeId;
    }

    public String getScoreFlower() {
        return scoreFlower;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * videoUrl holds a single video address alongside the videos list; this setter changes only
     * the single address and leaves videos untouched.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getScoreShit() {
        return scoreShit;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object; the same holds for getShopItems, getVideos and getRemarkTags.
     */
    public List<GameDetailImage> getImg() {
        return img;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public long getSizeLong() {
        return sizeLong;
    }

    /**
     * Parses versionCode into an int. Null or empty text yields 0; other text that is not a whole
     * number prints a stack trace and yields 0. For example, "12" gives 12 but "1.2" gives 0, so 0
     * also means "unknown".
     */
    public int getVersionCode() {
        int code = 0;
        if (!TextUtils.isEmpty(versionCode)) {
            try {
                // parseInt accepts an optional sign but no spaces or decimals, and rejects values
                // beyond int range: " 12" and "3000000000" both end at 0, while "-3" gives -3.
                code = Integer.parseInt(versionCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    public int getStoreType() {
        return storeType;
    }

    public List<GameHandleItem> getShopItems() {
        return shopItems;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public String[] getRemarkTags() {
        return remarkTags;
    }

    public DataPackage getDataPakage() {
        return dataPakage;
    }
}
