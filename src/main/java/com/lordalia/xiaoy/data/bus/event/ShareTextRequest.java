package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class ShareTextRequest implements CacheKey {

    @Override
    public String getKey() {
        return "share_text_cache_key";
    }
}
