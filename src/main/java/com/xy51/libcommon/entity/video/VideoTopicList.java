package com.xy51.libcommon.entity.video;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a video category.
 */
public class VideoTopicList implements Serializable {
    private List<VideoBean> videoListInfo;

    public List<VideoBean> getVideoListInfo() {
        return videoListInfo;
    }
}
