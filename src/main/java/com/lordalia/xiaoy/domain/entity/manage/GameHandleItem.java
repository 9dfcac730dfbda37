package com.lordalia.xiaoy.domain.entity.manage;

import java.io.Serializable;

/**
 * A gamepad on sale (shopItemAction_getAllItems).
 */
public class GameHandleItem implements Serializable {
    private String title;
    private String subtitle;
    private String price;
    private String detail;
    private String iconImg;
    private Poster poster;
    private String qrcodeImg;
    private String shopImgs;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPrice() {
        return price;
    }

    public String getDetail() {
        return detail;
    }

    public String getIconImg() {
        return iconImg;
    }

    public Poster getPoster() {
        return poster;
    }

    public String getQrcodeImg() {
        return qrcodeImg;
    }

    public String getShopImgs() {
        return shopImgs;
    }
}
