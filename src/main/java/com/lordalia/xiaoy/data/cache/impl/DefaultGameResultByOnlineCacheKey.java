/*
 * Cache key returning one fixed string, separate from the per-letters key used by
 * GameResultByOnlineCacheKey.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

/**
 * 默认搜索缓存
 */
public class DefaultGameResultByOnlineCacheKey implements ICacheKey {

    private final static String DEFAULT_KEY = "default_game_search_cache_key";

    @Override
    public String buildCacheKey() {
        return DEFAULT_KEY;
    }
}
