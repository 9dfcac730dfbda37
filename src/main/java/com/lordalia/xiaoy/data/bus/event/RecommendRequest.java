package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class RecommendRequest implements CacheKey {

    @Override
    public String getKey() {
        return "recommend_cache_key";
    }
}
