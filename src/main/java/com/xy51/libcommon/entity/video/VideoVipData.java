package com.xy51.libcommon.entity.video;

import java.io.Serializable;

public class VideoVipData implements Serializable {
    private String endTime;
    private String vipFlag;

    public String getEndTime() {
        return endTime;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
