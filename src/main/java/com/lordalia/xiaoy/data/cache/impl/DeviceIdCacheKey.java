/*
 * Cache key returning one fixed string, so the device id is kept as a single cache entry.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

/**
 * 设备ID缓存
 */
public class DeviceIdCacheKey implements ICacheKey {

    private final static String DEFAULT_KEY = "device_id_cache_key";

    @Override
    public String buildCacheKey() {
        return DEFAULT_KEY;
    }
}
