package com.xy51.libcommon.entity.video;

import java.io.Serializable;

/**
 * A recommended video of the video home page.
 */
public class SmallVideoBean implements Serializable {
    private String pic_url;
    private String title;
    private String video_drama_id;
    private int video_label_code;
    private String horizontal_pic;

    public String getPic_url() {
        return pic_url;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_drama_id() {
        return video_drama_id;
    }

    public int getVideo_label_code() {
        return video_label_code;
    }

    public String getHorizontal_pic() {
        return horizontal_pic;
    }
}
