package com.xy51.libcommon.entity.video;

import java.io.Serializable;

/**
 * An episode of a video series; charge 1 needs VIP or payment.
 */
public class VideoEpisodes implements Serializable {
    private int charge;
    private String context;
    private int episodeFlag;
    private String id;
    private String videoUrl;

    public int getCharge() {
        return charge;
    }

    public String getContext() {
        return context;
    }

    public int getEpisodeFlag() {
        return episodeFlag;
    }

    public String getId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setEpisodeFlag(int episodeFlag) {
        this.episodeFlag = episodeFlag;
    }
}
