package com.lordalia.xiaoy.data.remote;

import java.util.Map;

/**
 * Supplies the request headers sent with every content request.
 */
public interface CacheConfig {
    Map<String, String> getHeaders();
}
