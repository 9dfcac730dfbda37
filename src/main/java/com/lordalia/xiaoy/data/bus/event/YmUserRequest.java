package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class YmUserRequest implements CacheKey {

    @Override
    public String getKey() {
        return "device_id_cache_key";
    }
}
