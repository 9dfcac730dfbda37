package com.xy51.libcommon.entity.pay;

import java.io.Serializable;

public class PayResult implements Serializable {
    private String data;
    private String flag;
    private String payStatus;
    private String status;

    public String getData() {
        return data;
    }

    public String getFlag() {
        return flag;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getStatus() {
        return status;
    }

}
