/*
 * Cache key returning one fixed string, so all game-count data of this kind shares a single cache
 * entry.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

/**
 * 分类游戏总数
 */
public class CategoryGamesCountCacheKey implements ICacheKey {

    private final static String DEFAULT_KEY = "category_games_count_cache_key";

    @Override
    public String buildCacheKey() {
        return DEFAULT_KEY;
    }
}
