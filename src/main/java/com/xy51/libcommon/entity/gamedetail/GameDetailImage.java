package com.xy51.libcommon.entity.gamedetail;

import java.io.Serializable;

/**
 * A screenshot of a game.
 */
public class GameDetailImage implements Serializable {
    private String path;
    private String uptime;
    private String displayOrder;
    private String ifHide;

    public String getPath() {
        return path;
    }
}
