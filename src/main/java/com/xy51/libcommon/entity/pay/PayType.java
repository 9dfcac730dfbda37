package com.xy51.libcommon.entity.pay;

/**
 * Pay channel of a QR-code payment; the code is sent as payChannel.
 */
public enum PayType {
    TENPAY("TENPAY"), ALIPAY("ALIPAY"), QQPAY("QQPAY");

    private final String code;

    PayType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
