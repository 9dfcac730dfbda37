package com.lordalia.xiaoy.domain.entity.cinemas;

import java.io.Serializable;
import java.util.List;

/**
 * Game videos of the cinema page (videoAction_getHomeVideos).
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
