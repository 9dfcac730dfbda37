package com.xy51.libcommon.entity.manage;

import java.io.Serializable;

public class GameHandleItem implements Serializable {
    private String title;
    private String subtitle;
    private String price;
    private String detail;
    private String iconImg;
    private String poster;
    private String qrcodeImg;
    private String shopImgs;
}
