package com.xy51.libcommon.entity.video;

import java.io.Serializable;

public class VideoEpisodes implements Serializable {
    private String charge;
    private String context;
    private String episodeFlag;
    private String id;
    private String videoUrl;

    public String getCharge() {
        return charge;
    }

    public String getContext() {
        return context;
    }

    public String getEpisodeFlag() {
        return episodeFlag;
    }

    public String getId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setEpisodeFlag(String episodeFlag) {
        this.episodeFlag = episodeFlag;
    }

}
