package com.xy51.libcommon.entity.manage;

import java.io.Serializable;

/**
 * A gamepad poster picture.
 */
public class Poster implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }
}
