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

    public String getDetail() {
        return detail;
    }

    public String getIconImg() {
        return iconImg;
    }

    public String getPoster() {
        return poster;
    }

    public String getPrice() {
        return price;
    }

    public String getQrcodeImg() {
        return qrcodeImg;
    }

    public String getShopImgs() {
        return shopImgs;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
