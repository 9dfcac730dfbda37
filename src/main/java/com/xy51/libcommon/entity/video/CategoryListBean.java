package com.xy51.libcommon.entity.video;

import java.io.Serializable;
import java.util.List;

/**
 * A video category of the video home page.
 */
public class CategoryListBean implements Serializable {
    private int categorycount;
    private String id;
    private String name;
    private List<VideoBean> videodramaList;

    public int getCategorycount() {
        return categorycount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<VideoBean> getVideodramaList() {
        return videodramaList;
    }
}
