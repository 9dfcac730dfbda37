package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class LaunchConfigRequest implements CacheKey {

    @Override
    public String getKey() {
        return "launch_config_cache_key";
    }
}
