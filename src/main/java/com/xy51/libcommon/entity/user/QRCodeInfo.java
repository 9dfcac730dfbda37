package com.xy51.libcommon.entity.user;

import java.io.Serializable;

/**
 * WeChat sign-in QR code.
 */
public class QRCodeInfo implements Serializable {
    private String qrCodeUrl;

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
