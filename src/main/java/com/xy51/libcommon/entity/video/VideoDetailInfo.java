package com.xy51.libcommon.entity.video;

import java.io.Serializable;

/**
 * Detail of one video series.
 */
public class VideoDetailInfo implements Serializable {
    private VideoBean videoDetailInfo;

    public VideoBean getVideoDetailInfo() {
        return videoDetailInfo;
    }
}
