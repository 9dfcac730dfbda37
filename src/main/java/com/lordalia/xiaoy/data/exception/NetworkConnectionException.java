package com.lordalia.xiaoy.data.exception;

/**
 * A request could not be answered: no network, or the server failed.
 */
public class NetworkConnectionException extends Exception {
    public NetworkConnectionException(String message) {
        super(message);
    }

    public NetworkConnectionException(Throwable cause) {
        super(cause);
    }

    public NetworkConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
