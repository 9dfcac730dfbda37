package com.xy51.libcommon.entity.recommend;

import com.xy51.libcommon.entity.main.PickedImage;
import java.io.Serializable;
import java.util.List;

/**
 * One recommended item; recommendType 0 opens a game, 1 a category, 3 a topic.
 */
public class RecommendItem implements Serializable {
    private List<PickedImage> img;
    private String recommendId;
    private int recommendType;
    private int displayType;
    private int recommendOrder;
    private String recommendPicUrl;
    private String targetId;
    private String targetName;
    private String systemId;
    private int picWidth;
    private int picHeight;
    private String shadowFlag;
    private String packageName;
    private String videoUrl;
    private String topicBgUrl;
    private String operate;
    private String operateId;
    private String operatePicUrl;
    private String specialTarget;
    private String adId;

    public String getAdId() {
        return adId;
    }

    public List<PickedImage> getImg() {
        return img;
    }

    public String getOperateId() {
        return operateId;
    }

    public String getOperatePicUrl() {
        return operatePicUrl;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public int getRecommendOrder() {
        return recommendOrder;
    }

    public String getRecommendPicUrl() {
        return recommendPicUrl;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public String getShadowFlag() {
        return shadowFlag;
    }

    public String getSpecialTarget() {
        return specialTarget;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTopicBgUrl() {
        return topicBgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
