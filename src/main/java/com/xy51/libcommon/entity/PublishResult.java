package com.xy51.libcommon.entity;

import java.io.Serializable;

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
