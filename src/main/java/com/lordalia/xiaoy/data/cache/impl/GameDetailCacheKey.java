/*
 * Cache key that appends the game id to a fixed prefix, giving each game its own cache entry.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

/**
 * 游戏详情块缓存
 */
public class GameDetailCacheKey implements ICacheKey {
    private String gameId;

    private final static String DEFAULT_KEY = "game_detail_cache_key";

    public GameDetailCacheKey(String gameId){
        this.gameId=gameId;
    }

    @Override
    public String buildCacheKey(){
        // No separator is added. For example, game id "15" yields "game_detail_cache_key15", and a
        // null id yields the suffix "null".
        StringBuffer stringBuffer=new StringBuffer(DEFAULT_KEY);
        return stringBuffer.append(gameId).toString();
    }
}
