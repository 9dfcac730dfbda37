package com.xy51.libcommon.entity;

import java.io.Serializable;

/**
 * Envelope of the account, pay and video answers: status 1 is success.
 */
public class BaseResult<T> implements Serializable {
    private int status;
    private String message;
    private T data;
    private String flag;
    private int code;
    private String payStatus;

    public int getCode() {
        return code;
    }

    public T getData() {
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
