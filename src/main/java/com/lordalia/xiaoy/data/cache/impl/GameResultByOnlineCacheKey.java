/*
 * Cache key that appends the search letters to a fixed prefix, so each distinct query gets its own
 * cache entry.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

/**
 * 搜索缓存
 */
public class GameResultByOnlineCacheKey implements ICacheKey {
    private String letters;

    private final static String DEFAULT_KEY = "game_search_cache_key";

    public GameResultByOnlineCacheKey(String letters){
        this.letters=letters;
    }

    @Override
    public String buildCacheKey(){
        // The letters are appended as-is and become part of the cache file name. For example, "ab"
        // gives "game_search_cache_keyab".
        StringBuffer stringBuffer=new StringBuffer(DEFAULT_KEY);
        return stringBuffer.append(letters).toString();
    }
}
