package com.xy51.libcommon.entity.pay;

import java.io.Serializable;

/**
 * An order of the fund service.
 */
public class OrderInfo implements Serializable {
    private String orderNo;
    private String commodtiyName;
    private double orderAmount;
    private double discountAmount;
    private double payAmount;

    public String getCommodtiyName() {
        return commodtiyName;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getPayAmount() {
        return payAmount;
    }
}
