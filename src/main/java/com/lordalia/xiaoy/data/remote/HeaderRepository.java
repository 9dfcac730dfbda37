package com.lordalia.xiaoy.data.remote;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the device headers (from ApiHeaders) for the content requests.
 */
public class HeaderRepository implements CacheConfig {
    private volatile Map<String, String> headers = new HashMap<>();

    public void saveHeaders(Map<String, String> headers) {
        if (headers != null) {
            this.headers = headers;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
