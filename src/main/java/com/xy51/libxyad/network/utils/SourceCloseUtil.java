/*
 * Closes the body source of an OkHttp response for a request, except when the request asked for
 * the raw OkHttp response, which is left open.
 */
package com.xy51.libxyad.network.utils;

import com.xy51.libxyad.network.common.ANRequest;
import com.xy51.libxyad.network.common.ResponseType;

import okhttp3.Response;

public final class SourceCloseUtil {

    private SourceCloseUtil() {

    }

    public static void close(Response okHttpResponse,
            ANRequest request) {
        // Raw-response requests are skipped so their body stays readable; a missing response, body
        // or source leaves nothing to close, and any exception from close is swallowed.
        if (request.getResponseAs() != ResponseType.OK_HTTP_RESPONSE) {
            if (okHttpResponse != null) {
                if (okHttpResponse.body() != null) {
                    if (okHttpResponse.body().source() != null) {
                        try {
                            okHttpResponse.body().source().close();
                        }catch (Exception e){}
                    }
                }
            }
        }
    }
}
