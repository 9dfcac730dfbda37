/*
 * Cache key returning one fixed string, so the game label data is stored as a single cache entry.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

/**
 * 游戏标签分类接口缓存
 */
public class RecommendGameLabelCacheKey implements ICacheKey {

    private final static String DEFAULT_KEY = "recommeng_game_label_cache_key";

    @Override
    public String buildCacheKey() {
        return DEFAULT_KEY;
    }
}
