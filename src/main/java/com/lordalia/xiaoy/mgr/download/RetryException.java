package com.lordalia.xiaoy.mgr.download;

/**
 * A specialized subclass of {@link Throwable} indicating that something went wrong but the
 * download may be retried.
 */
public class RetryException extends Exception {
    private static final long serialVersionUID = 5611115L;

    /**
     * Caught inside the download loop, where it ends the attempt with status 74 and a retry limit
     * chosen by network type.
     */
    public RetryException(String msg) {
        super(msg);
    }

    public RetryException(String msg, Throwable th) {
        super(msg, th);
    }
}
