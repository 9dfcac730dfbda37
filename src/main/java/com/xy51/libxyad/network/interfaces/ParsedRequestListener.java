package com.xy51.libxyad.network.interfaces;

import com.xy51.libxyad.network.error.ANError;

/**
 * Receives a parsed response or the error, on the main thread.
 */
public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
