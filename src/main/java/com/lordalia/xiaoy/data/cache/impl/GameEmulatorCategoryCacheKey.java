/*
 * Cache key returning one fixed string, so the emulator category data shares a single cache entry.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

/**
 * 游戏模拟器分类接口缓存
 */
public class GameEmulatorCategoryCacheKey implements ICacheKey {

    private final static String DEFAULT_KEY = "game_emulator_category_cache_key";

    @Override
    public String buildCacheKey() {
        return DEFAULT_KEY;
    }
}
