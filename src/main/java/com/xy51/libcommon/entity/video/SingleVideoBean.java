package com.xy51.libcommon.entity.video;

import java.io.Serializable;

public class SingleVideoBean implements Serializable {
    private String durationTime;
    private String startPlayTime;
    private String videoStandId;
    private int clickCount;
    private int count;
    private int playCount;
    private String setNumber;
    private String videoDramaId;

    public String getDurationTime() {
        return durationTime;
    }

    public String getStartPlayTime() {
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

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setSetNumber(String setNumber) {
        this.setNumber = setNumber;
    }

    public void setStartPlayTime(String startPlayTime) {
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
