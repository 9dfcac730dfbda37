/*
 * Cache key returning one fixed string, so the version-check result is stored as a single cache
 * entry.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

/**
 * 检查版本更新
 */
public class CheckNewVersionCacheKey implements ICacheKey {


    private final static String DEFAULT_KEY = "check_new_version_cache_key";

    @Override
    public String buildCacheKey() {
        return DEFAULT_KEY;
    }
}
