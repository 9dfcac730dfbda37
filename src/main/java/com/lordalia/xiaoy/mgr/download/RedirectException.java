package com.lordalia.xiaoy.mgr.download;

/**
 * Thrown when the server redirects the request to a new location.
 */
public class RedirectException extends Exception {
    private static final long serialVersionUID = 5611115L;

    /**
     * Thrown inside the download loop after the new URL is stored, so the loop sends the request
     * again to that URL.
     */
    public RedirectException(String msg) {
        super(msg);
    }
}
