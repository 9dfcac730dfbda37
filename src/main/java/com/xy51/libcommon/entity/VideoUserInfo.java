package com.xy51.libcommon.entity;

import com.xy51.libcommon.entity.video.VideoVipData;
import java.io.Serializable;

/**
 * Video VIP state of the signed-in user.
 */
public class VideoUserInfo implements Serializable {
    private VideoVipData vUserInfo;

    public VideoVipData getVUserInfo() {
        return vUserInfo;
    }
}
