package com.xy51.libcommon.entity.pay;

import java.io.Serializable;

/**
 * QR-code payment prepared by the pay gateway.
 */
public class PrePay implements Serializable {
    private String codeUrl;
    private String xiaoyTradeNo;
    private String sign;

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getSign() {
        return sign;
    }

    public String getXiaoyTradeNo() {
        return xiaoyTradeNo;
    }
}
