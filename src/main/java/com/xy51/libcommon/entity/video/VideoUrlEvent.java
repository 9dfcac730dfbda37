package com.xy51.libcommon.entity.video;

/**
 * Posted when a recommended video gains or loses focus, so the preview player can switch to it.
 */
public class VideoUrlEvent {
    private boolean gainFocus;
    private SmallVideoBean smallVideoBean;

    public VideoUrlEvent(boolean gainFocus, SmallVideoBean smallVideoBean) {
        this.gainFocus = gainFocus;
        this.smallVideoBean = smallVideoBean;
    }

    public boolean isGainFocus() {
        return gainFocus;
    }

    public SmallVideoBean getSmallVideoBean() {
        return smallVideoBean;
    }
}
