/*
 * Checked exception whose two constructors pass an optional detail message on to Exception.
 */
package com.lordalia.xiaoy.data.exception;

/**
 * 没有缓存数据异常
 */
public class NoCacheDataException extends Exception {
    public NoCacheDataException() {
        super();
    }

    public NoCacheDataException(String msg) {
        super(msg);
    }

}
