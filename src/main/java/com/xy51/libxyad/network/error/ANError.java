package com.xy51.libxyad.network.error;

/**
 * A failed ad request: transport failure, HTTP error status or unreadable body.
 */
public class ANError extends Exception {
    private final String errorDetail;

    public ANError(String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorDetail = errorDetail;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
