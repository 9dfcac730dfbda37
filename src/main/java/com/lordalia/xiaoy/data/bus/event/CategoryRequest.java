package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class CategoryRequest implements CacheKey {

    @Override
    public String getKey() {
        return "category_cache_key";
    }
}
