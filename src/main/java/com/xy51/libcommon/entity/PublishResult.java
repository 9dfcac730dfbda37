package com.xy51.libcommon.entity;

import java.io.Serializable;

/**
 * Answer of the pay gateway and the sign-in service: flag "success"/"0" or status 0 is success.
 */
public class PublishResult implements Serializable {
    private String flag;
    private int status;
    private String message;
    private String data;
    private String payStatus;

    public String getData() {
        return data;
    }

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public int getStatus() {
        return status;
    }
}
