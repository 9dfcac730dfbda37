/*
 * Cache key that always returns one fixed string for the splash background entry.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

public class SplashBackgroundCacheKey implements ICacheKey {

    private final static String DEFAULT_KEY = "splash_background_cache_key";

    @Override
    public String buildCacheKey() {
        return DEFAULT_KEY;
    }
}
