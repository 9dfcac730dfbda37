package com.xy51.libcommon.entity.ycoin;

import java.io.Serializable;

/**
 * A Y-coin recharge offer.
 */
public class YRechargeItem implements Serializable {
    private String code;
    private String discountPrice;
    private int num;

    public String getCode() {
        return code;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getNum() {
        return num;
    }
}
