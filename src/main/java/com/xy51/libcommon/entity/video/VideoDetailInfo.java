package com.xy51.libcommon.entity.video;

import java.io.Serializable;

public class VideoDetailInfo implements Serializable {
    private String videoDetailInfo;

    public String getVideoDetailInfo() {
        return videoDetailInfo;
    }

}
