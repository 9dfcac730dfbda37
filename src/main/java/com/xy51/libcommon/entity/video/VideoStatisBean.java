package com.xy51.libcommon.entity.video;

import java.io.Serializable;
import java.util.List;

/**
 * Play statistics of one video series.
 */
public class VideoStatisBean implements Serializable {
    private List<SingleVideoBean> singleVideo;
    private String videoDramaId;
    private int clickCount;
    private int count;
    private int playCount;
    private int setNumber;
    private long startPlayTime;
    private String videoStandId;

    public List<SingleVideoBean> getSingleVideo() {
        return singleVideo;
    }

    public String getVideoDramaId() {
        return videoDramaId;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setSetNumber(int setNumber) {
        this.setNumber = setNumber;
    }

    public void setSingleVideo(List<SingleVideoBean> singleVideo) {
        this.singleVideo = singleVideo;
    }

    public void setStartPlayTime(long startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    public void setVideoDramaId(String videoDramaId) {
        this.videoDramaId = videoDramaId;
    }

    public void setVideoStandId(String videoStandId) {
        this.videoStandId = videoStandId;
    }

    public int getCount() {
        return count;
    }
}
