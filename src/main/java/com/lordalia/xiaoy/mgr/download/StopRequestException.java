package com.lordalia.xiaoy.mgr.download;

/**
 * A specialized subclass of {@link Throwable} indicating that something went wrong and the
 * download has to stop.
 */
public class StopRequestException extends Exception {
    private static final long serialVersionUID = 5548654L;
    /**
     * Becomes the download's final status when caught in DownloadThread.run, unless a pause or
     * cancel status overrides it.
     */
    public int statusCode;

    public StopRequestException(int statusCode, String msg) {
        super(msg);
        this.statusCode = statusCode;
    }

    public StopRequestException(int statusCode, String msg, Throwable th) {
        super(msg, th);
        this.statusCode = statusCode;
    }
}
