package com.xy51.libcommon.entity.video;

import java.io.Serializable;
import java.util.List;

/**
 * A video series.
 */
public class VideoBean implements Serializable {
    private String context;
    private String count;
    private String description;
    private int episodeFlag;
    private String horizontalPic;
    private String horizontalSmallPic;
    private String id;
    private double price;
    private int status;
    private String title;
    private List<VideoBean> videoDetailRecommendInfo;
    private int video_label_code;
    private String year;
    private List<VideoEpisodes> vSetList;

    public String getContext() {
        return context;
    }

    public String getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public int getEpisodeFlag() {
        return episodeFlag;
    }

    public String getHorizontalPic() {
        return horizontalPic;
    }

    public String getHorizontalSmallPic() {
        return horizontalSmallPic;
    }

    public String getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public List<VideoBean> getVideoDetailRecommendInfo() {
        return videoDetailRecommendInfo;
    }

    public int getVideo_label_code() {
        return video_label_code;
    }

    public String getYear() {
        return year;
    }

    public List<VideoEpisodes> getvSetList() {
        return vSetList;
    }
}
