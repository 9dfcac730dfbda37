package com.xy51.libcommon.entity.pay;

import java.io.Serializable;

/**
 * Answer of the pay query: paid when status is 0 and payStatus 2 or 10.
 */
public class PayResult implements Serializable {
    private String data;
    private String flag;
    private int payStatus;
    private int status;

    public String getData() {
        return data;
    }

    public String getFlag() {
        return flag;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getStatus() {
        return status;
    }
}
