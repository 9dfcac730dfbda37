package com.xy51.libcommon.entity.eventbus;

import android.view.View;

/**
 * Posted when a game of a topic takes focus; the topic screen shows its name, text and picture.
 */
public class AlbumFocus {
    private View view;
    private boolean hasFocus;
    private String name;
    private String descript;
    private String imgPath;

    public AlbumFocus(View view, boolean hasFocus, String name, String descript, String imgPath) {
        this.view = view;
        this.hasFocus = hasFocus;
        this.name = name;
        this.descript = descript;
        this.imgPath = imgPath;
    }

    public View getView() {
        return view;
    }

    public String getName() {
        return name;
    }

    public String getDescript() {
        return descript;
    }

    public String getImgPath() {
        return imgPath;
    }
}
