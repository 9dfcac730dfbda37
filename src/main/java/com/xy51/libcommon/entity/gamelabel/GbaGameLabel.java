package com.xy51.libcommon.entity.gamelabel;

import java.io.Serializable;

public class GbaGameLabel implements Serializable {
    private String flag;
    private int size;

    public String getFlag() {
        return flag;
    }

    public int getSize() {
        return size;
    }

}
