package com.xy51.libcommon.entity.recommend;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended items of the home page.
 */
public class Recommend implements Serializable {
    private String recommendGroupId;
    private String recommendGroupPicUrl;
    private List<RecommendItem> items;
}
