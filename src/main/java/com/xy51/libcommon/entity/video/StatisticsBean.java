package com.xy51.libcommon.entity.video;

import java.io.Serializable;
import java.util.List;

/**
 * Video statistics of one day.
 */
public class StatisticsBean implements Serializable {
    private String date;
    private List<VideoStatisBean> videoStatis;

    public void setDate(String date) {
        this.date = date;
    }

    public void setVideoStatis(List<VideoStatisBean> videoStatis) {
        this.videoStatis = videoStatis;
    }
}
