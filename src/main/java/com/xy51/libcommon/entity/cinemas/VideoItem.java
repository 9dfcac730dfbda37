package com.xy51.libcommon.entity.cinemas;

import java.io.Serializable;

/**
 * One game video.
 */
public class VideoItem implements Serializable {
    private String id;
    private String name;
    private String author;
    private String pics;
    private String playTimes;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getPlayTimes() {
        return playTimes;
    }

    public String getPics() {
        return pics;
    }
}
