/*
 * Contract for a key-based data cache. Reads are delivered as RxJava Observables, writes are
 * fire-and-forget, and expiry applies to the whole cache rather than to single entries.
 */
package com.lordalia.xiaoy.data.cache;

import java.util.List;

import rx.Observable;

/**
 * 数据缓存接口
 */
public interface IDataCache {

    /**
     * 获取数据
     */
     <T> Observable<T> getData(ICacheKey cacheKey, Class<T> clazz);

    /**
     * 获取数据(List<T>)
     */
    <T> Observable<List<T>> getListData(ICacheKey cacheKey, Class<T> clazz);

    /**
     * 保存数据
     */
     <T> void putData(ICacheKey cacheKey, T t, Class<T> clazz);

    /**
     * 保存数据
     */
    <T> void putListData(ICacheKey cacheKey, List<T> t, Class<T> clazz);

    /**
     * 判断数据是否过期
     */
     boolean isExpired();

    /**
     * 判断是否有缓存
     */
     boolean isCached(ICacheKey cacheKey);

    /**
     * 清空缓存
     */
     void evictAll();


    /**
     * Removes the entry for one key and returns an Observable that only completes, emitting no
     * item.
     */
    public  <T> Observable<T> clearCache(ICacheKey cacheKey);
}
