/*
 * Cache key returning one fixed string, so the recommend data is stored as a single cache entry.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

/**
 * 游戏广场接口缓存
 */
public class RecommendCacheKey implements ICacheKey {
    private final static String DEFAULT_KEY = "recommend_cache_key";

    @Override
    public String buildCacheKey() {
        return DEFAULT_KEY;
    }
}
