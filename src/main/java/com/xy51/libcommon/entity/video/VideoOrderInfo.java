/*
 * Wraps a single OrderInfoBean holding one order's payment details: notify address, creation time,
 * fee amounts, goods and order ids, payment status, account, trade number, body and category. The
 * outer class only exposes that bean, and all code is plain field access.
 */
package com.xy51.libcommon.entity.video;

import java.io.Serializable;

public class VideoOrderInfo implements Serializable {

    private OrderInfoBean orderInfo;


    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Static nested class, so it can be created without an enclosing VideoOrderInfo instance and
     * holds no reference to one.
     */
    public static class OrderInfoBean {
        private String notifyUrl;
        /**
         * Kept as a String exactly as set; this class does no date parsing.
         */
        private String create_time;
        /**
         * The four amount fields are doubles, but their setters accept only int. Values set
         * through the setters are therefore always whole numbers; for example, setPrice(15) stores
         * 15.0.
         */
        private double cashFee;
        private double totalFee;
        private double discountFee;
        private double price;
        private String goods_id;
        private String id;
        /**
         * The setter stores any int with no range check.
         */
        private int spay_status;
        private String xiaoy_account;
        private String xiaoy_trade_no;
        private String body;
        private int category;

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public double getCashFee() {
            return cashFee;
        }

        /**
         * The int argument widens to double on assignment, and getCashFee returns it as a double.
         */
        public void setCashFee(int cashFee) {
            this.cashFee = cashFee;
        }

        public double getDiscountFee() {
            return discountFee;
        }

        public void setDiscountFee(int discountFee) {
            this.discountFee = discountFee;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public double getTotalFee() {
            return totalFee;
        }

        /**
         * Same int-to-double widening as setCashFee: setTotalFee(100) makes getTotalFee return
         * 100.0.
         */
        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSpay_status() {
            return spay_status;
        }

        public void setSpay_status(int spay_status) {
            this.spay_status = spay_status;
        }

        public String getXiaoy_account() {
            return xiaoy_account;
        }

        public void setXiaoy_account(String xiaoy_account) {
            this.xiaoy_account = xiaoy_account;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getXiaoy_trade_no() {
            return xiaoy_trade_no;
        }

        public void setXiaoy_trade_no(String xiaoy_trade_no) {
            this.xiaoy_trade_no = xiaoy_trade_no;
        }
    }
}
