package com.xy51.libcommon.entity.cinemas;

import java.io.Serializable;
import java.util.List;

/**
 * Game videos of the cinema page.
 */
public class Cinemas implements Serializable {
    private int num;
    private List<VideoItem> videos;

    public int getNum() {
        return num;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }
}
