package com.xy51.libcommon.entity.cinemas;

import java.io.Serializable;

public class VideoItem implements Serializable {
    private String id;
    private String name;
    private String author;
    private String pics;
    private String playTimes;
}
