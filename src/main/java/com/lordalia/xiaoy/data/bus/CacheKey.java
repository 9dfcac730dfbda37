package com.lordalia.xiaoy.data.bus;

/**
 * Names one cached response; the key becomes the cache file name.
 */
public interface CacheKey {
    String getKey();
}
