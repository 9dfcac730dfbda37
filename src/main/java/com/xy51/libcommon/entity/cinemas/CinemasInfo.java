package com.xy51.libcommon.entity.cinemas;

import java.io.Serializable;
import java.util.List;

/**
 * One game video with its episodes and games.
 */
public class CinemasInfo implements Serializable {
    private String id;
    private String name;
    private String author;
    private List<String> pics;
    private String playTimes;
    private String videoUrl;
    private List<VideoItem> videos;
    private List<CinmasGame> games;

    public String getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public List<CinmasGame> getGames() {
        return games;
    }

    public String getName() {
        return name;
    }

    public List<String> getPics() {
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
}
