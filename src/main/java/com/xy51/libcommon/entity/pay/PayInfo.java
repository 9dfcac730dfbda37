package com.xy51.libcommon.entity.pay;

import java.io.Serializable;

/**
 * What the pay screens hand on to the QR-code payment.
 */
public class PayInfo implements Serializable {
    private String attach;
    private String body;
    private double cashFee;
    private double discountFee;
    private String goodsId;
    private int goodsType;
    private String notifyUrl;
    private String orderId;
    private int pageType;
    private double totalFee;
    private String cpName;
    private String detail;
    private int payType;
    private String tvOrPhone;

    public String getAttach() {
        return attach;
    }

    public String getBody() {
        return body;
    }

    public double getCashFee() {
        return cashFee;
    }

    public double getDiscountFee() {
        return discountFee;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPageType() {
        return pageType;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCashFee(double cashFee) {
        this.cashFee = cashFee;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDiscountFee(double discountFee) {
        this.discountFee = discountFee;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setTvOrPhone(String tvOrPhone) {
        this.tvOrPhone = tvOrPhone;
    }
}
