package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class SearchTextRequest implements CacheKey {

    @Override
    public String getKey() {
        return "search_text_cache_key";
    }
}
