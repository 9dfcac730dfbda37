package com.xy51.libcommon.entity.pay;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    private String orderNo;
    private String commodtiyName;
    private String orderAmount;
    private String discountAmount;
    private String payAmount;

    public String getCommodtiyName() {
        return commodtiyName;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayAmount() {
        return payAmount;
    }

}
