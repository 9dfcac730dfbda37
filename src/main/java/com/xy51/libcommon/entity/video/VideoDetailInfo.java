package com.xy51.libcommon.entity.video;

import java.io.Serializable;

public class VideoDetailInfo implements Serializable {
    private VideoBean videoDetailInfo;

    public VideoBean getVideoDetailInfo() {
        return videoDetailInfo;
    }

}
