package com.xy51.libcommon.entity;

import com.xy51.libcommon.entity.video.VideoVipData;
import java.io.Serializable;

public class VideoUserInfo implements Serializable {
    private VideoVipData VUserInfo;

    public VideoVipData getVUserInfo() {
        return VUserInfo;
    }

}
