/*
 * A cache key with a fixed string, so every instance names the same cache entry.
 */
package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class CheckVersionCacheKey implements CacheKey {

    @Override
    public String getKey() {
        return "check_new_version_cache_key";
    }
}
