/*
 * Cache key returning one fixed string, so this list is kept as a single cache entry.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

/**
 * 安装必备缓存
 */
public class InstallNecessaryCacheKey implements ICacheKey {

    private final static String DEFAULT_KEY = "install_necessary_cache_key";

    @Override
    public String buildCacheKey() {
        return DEFAULT_KEY;
    }
}
