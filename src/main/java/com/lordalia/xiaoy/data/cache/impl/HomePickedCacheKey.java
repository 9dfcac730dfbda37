/*
 * Cache key returning one fixed string, so the home-page data is stored as a single cache entry.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

/**
 * 首页精选接口缓存
 */
public class HomePickedCacheKey implements ICacheKey {

    private final static String DEFAULT_KEY = "home_picked_cache_key";

    @Override
    public String buildCacheKey() {
        return DEFAULT_KEY;
    }
}
