package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class InstallNecessaryEvent implements CacheKey {

    @Override
    public String getKey() {
        return "install_necessary_cache_key";
    }
}
