package com.xy51.libcommon.entity.video;

/**
 * Posted when the user's video VIP state has been reloaded.
 */
public class VideoVipEvent {
    private VideoVipData videoVipData;

    public VideoVipEvent(VideoVipData videoVipData) {
        this.videoVipData = videoVipData;
    }

    public VideoVipData getVideoVipData() {
        return videoVipData;
    }
}
