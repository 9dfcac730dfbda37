package com.xy51.libcommon.entity.video;

import java.io.Serializable;
import java.util.List;

public class CategoryListBean implements Serializable {
    private String categorycount;
    private String id;
    private String name;
    private List<VideoBean> videodramaList;

    public String getCategorycount() {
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
