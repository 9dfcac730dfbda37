package com.xy51.libcommon.entity.video;

import java.io.Serializable;

public class SingleVideoBean implements Serializable {
    private String durationTime;
    private String startPlayTime;
    private String videoStandId;
    private String clickCount;
    private String count;
    private String playCount;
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

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public void setPlayCount(String playCount) {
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

}
