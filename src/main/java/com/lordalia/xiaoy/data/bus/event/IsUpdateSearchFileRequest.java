package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class IsUpdateSearchFileRequest implements CacheKey {

    @Override
    public String getKey() {
        return "update_local_package_cache_key";
    }
}
