package com.xy51.libcommon.entity.pay;

import java.io.Serializable;

public class PayInfo implements Serializable {
    private String attach;
    private String body;
    private String cashFee;
    private String discountFee;
    private String goodsId;
    private String goodsType;
    private String notifyUrl;
    private String orderId;
    private String pageType;
    private String totalFee;
    private String cpName;
    private String detail;
    private String payType;
    private String tvOrPhone;

    public String getAttach() {
        return attach;
    }

    public String getBody() {
        return body;
    }

    public String getCashFee() {
        return cashFee;
    }

    public String getDiscountFee() {
        return discountFee;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPageType() {
        return pageType;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCashFee(String cashFee) {
        this.cashFee = cashFee;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDiscountFee(String discountFee) {
        this.discountFee = discountFee;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setTvOrPhone(String tvOrPhone) {
        this.tvOrPhone = tvOrPhone;
    }

}
