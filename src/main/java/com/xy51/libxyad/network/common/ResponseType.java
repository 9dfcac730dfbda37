package com.xy51.libxyad.network.common;

/**
 * How a request's response is handed to the caller.
 */
public enum ResponseType {
    PARSED, OK_HTTP_RESPONSE
}
