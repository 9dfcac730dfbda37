package com.xy51.libcommon.entity.video;

import java.io.Serializable;

/**
 * Whether the user may watch a video.
 */
public class VideoPackageInfo implements Serializable {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
