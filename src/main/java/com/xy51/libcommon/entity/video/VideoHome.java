package com.xy51.libcommon.entity.video;

import java.io.Serializable;
import java.util.List;

/**
 * Video home page.
 */
public class VideoHome implements Serializable {
    private List<CategoryListBean> categoryList;
    private List<SmallVideoBean> recommendList;

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public List<SmallVideoBean> getRecommendList() {
        return recommendList;
    }
}
