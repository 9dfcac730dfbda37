package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class HomePickedRequest implements CacheKey {

    @Override
    public String getKey() {
        return "home_picked_cache_key";
    }
}
