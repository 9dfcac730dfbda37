package com.xy51.libcommon.entity.coupon;

import java.io.Serializable;

/**
 * Background picture of a coupon.
 */
public class CouponBg implements Serializable {
    private String gameName;
    private String imgUrl;

    public String getGameName() {
        return gameName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
