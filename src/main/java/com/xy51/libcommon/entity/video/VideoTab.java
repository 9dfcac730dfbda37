package com.xy51.libcommon.entity.video;

import java.io.Serializable;

/**
 * An episode range tab.
 */
public class VideoTab implements Serializable {
    private int end;
    private int start;

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
