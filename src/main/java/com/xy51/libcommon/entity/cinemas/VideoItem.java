package com.xy51.libcommon.entity.cinemas;

import java.io.Serializable;
import java.util.List;

/**
 * One game video.
 */
public class VideoItem implements Serializable {
    private String id;
    private String name;
    private String author;
    private List<String> pics;
    private String playTimes;

    public String getAuthor() {
        return author;
    }

    public String getId() {
        return id;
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
}
