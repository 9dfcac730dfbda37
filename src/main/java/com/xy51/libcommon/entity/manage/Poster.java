package com.xy51.libcommon.entity.manage;

import java.io.Serializable;

public class Poster implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

}
