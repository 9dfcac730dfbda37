/*
 * Cache key that always returns the same fixed string, so there is only one cache entry of this
 * kind.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

public class CategoryCacheKey implements ICacheKey {

    private final static String DEFAULT_KEY = "category_cache_key";


    @Override
    public String buildCacheKey() {
        return DEFAULT_KEY;
    }
}
