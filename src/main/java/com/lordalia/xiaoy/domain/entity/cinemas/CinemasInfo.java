package com.lordalia.xiaoy.domain.entity.cinemas;

import java.io.Serializable;
import java.util.List;

/**
 * One game video with its episodes and games (videoAction_getVideoDetail).
 */
public class CinemasInfo implements Serializable {
    private String id;
    private String name;
    private String author;
    private String pics;
    private String playTimes;
    private String videoUrl;
    private List<VideoItem> videos;
    private List<CinmasGame> games;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getPics() {
        return pics;
    }

    public String getPlayTimes() {
        return playTimes;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public List<CinmasGame> getGames() {
        return games;
    }
}
