package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class OnlineSearchEvent implements CacheKey {

    @Override
    public String getKey() {
        return "default_game_search_cache_key";
    }
}
