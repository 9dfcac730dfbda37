/*
 * Cache key returning one fixed string, so the local-package update result is kept as a single
 * cache entry.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

/**
 * 检查本地更新
 */
public class UpdateLocalPackageCacheKey implements ICacheKey {


    private final static String DEFAULT_KEY = "update_local_package_cache_key";

    @Override
    public String buildCacheKey() {
        return DEFAULT_KEY;
    }
}
