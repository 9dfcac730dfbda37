package com.xy51.libcommon.entity.ycoin;

import java.io.Serializable;

public class YRechargeItem implements Serializable {
    private String code;
    private String discountPrice;
    private String num;

    public String getCode() {
        return code;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getNum() {
        return num;
    }

}
