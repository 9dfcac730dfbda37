package com.xy51.libcommon.entity.video;

import java.io.Serializable;

/**
 * Video VIP state: vipFlag 1 is VIP.
 */
public class VideoVipData implements Serializable {
    private String endTime;
    private int vipFlag;

    public String getEndTime() {
        return endTime;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
