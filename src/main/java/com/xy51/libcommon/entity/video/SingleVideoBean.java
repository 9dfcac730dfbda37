package com.xy51.libcommon.entity.video;

import java.io.Serializable;

/**
 * Play statistics of one episode.
 */
public class SingleVideoBean implements Serializable {
    private long durationTime;
    private long startPlayTime;
    private String videoStandId;
    private int clickCount;
    private int count;
    private int playCount;
    private int setNumber;
    private String videoDramaId;

    public long getDurationTime() {
        return durationTime;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public String getVideoStandId() {
        return videoStandId;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setSetNumber(int setNumber) {
        this.setNumber = setNumber;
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

    public int getClickCount() {
        return clickCount;
    }

    public int getPlayCount() {
        return playCount;
    }
}
