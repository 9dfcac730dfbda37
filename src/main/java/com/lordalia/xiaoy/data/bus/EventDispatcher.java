package com.lordalia.xiaoy.data.bus;

import rx.Observable;

/**
 * Local store of responses, keyed by {@link CacheKey}.
 */
public interface EventDispatcher {
    <T> Observable<T> get(CacheKey key, Class<T> clazz);

    <T> void put(CacheKey key, T data, Class<T> clazz);

    boolean isExpired();

    boolean isCached(CacheKey key);

    <T> Observable<T> evict(CacheKey key);
}
