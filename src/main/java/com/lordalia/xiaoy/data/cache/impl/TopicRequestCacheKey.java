/*
 * Cache key returning one fixed string, so this request's data is stored as a single cache entry.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

/**
 * 风云榜接口数据缓存
 */
public class TopicRequestCacheKey implements ICacheKey {
    private final static String DEFAULT_KEY = "topic_request_cache_key";

    @Override
    public String buildCacheKey() {
        return DEFAULT_KEY;
    }
}
