package com.xy51.libxyad;

import java.io.Serializable;

/**
 * Envelope of the ad server's answers: code 200 means success.
 */
public class BaseResult<T> implements Serializable {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
