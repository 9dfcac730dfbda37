package com.xy51.libcommon.entity.manage;

import java.io.Serializable;
import java.util.List;

/**
 * A gamepad on sale.
 */
public class GameHandleItem implements Serializable {
    private String title;
    private String subtitle;
    private String price;
    private String detail;
    private Poster iconImg;
    private Poster poster;
    private Poster qrcodeImg;
    private List<Poster> shopImgs;

    public String getDetail() {
        return detail;
    }

    public Poster getIconImg() {
        return iconImg;
    }

    public Poster getPoster() {
        return poster;
    }

    public String getPrice() {
        return price;
    }

    public Poster getQrcodeImg() {
        return qrcodeImg;
    }

    public List<Poster> getShopImgs() {
        return shopImgs;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
