/*
 * Chooses, for each request, between a fresh network-backed HomeRepository and a RemoteApiService
 * over the shared EventDispatcher, using the dispatcher's expiry flag and whether it holds the
 * given key.
 */
package com.lordalia.xiaoy.data.home;

import android.content.Context;

import com.lordalia.xiaoy.data.bus.CacheKey;
import com.lordalia.xiaoy.data.bus.EventDispatcher;
import com.lordalia.xiaoy.data.remote.CacheConfig;
import com.lordalia.xiaoy.data.remote.NetworkDataSource;

/**
 * 提供数据源
 */
public class DataSourceSelector {

    /**
     * Holds the application context taken in the constructor, which outlives whatever Activity was
     * passed in.
     */
    private Context appContext;

    private EventDispatcher requestExecutor;

    private CacheConfig cacheConfig;

    public DataSourceSelector(Context context, EventDispatcher requestExecutor, CacheConfig cacheConfig) {
        this.appContext = context.getApplicationContext();
        this.requestExecutor = requestExecutor;
        this.cacheConfig = cacheConfig;
    }

    /**
     * 根据具体的CacheKey创建具体的ApiService
     * @param key 数据缓存用筛选条件
     */
    public ApiService createDataSource(CacheKey key) {

        if (key == null) {
            return createDefaultSource();
        }

        // Expiry is read first. With expired=true the || below stops before isCached is called and
        // the default is returned. Only expired=false together with a cached key reaches the
        // RemoteApiService return.
        boolean isExpired = requestExecutor.isExpired();

        //只有缓存未过期时才检查当前请求
        if (isExpired || !requestExecutor.isCached(key)) {
            return createDefaultSource();
        }

        // Reached only when the cache has not expired and holds this key.
        return new RemoteApiService(requestExecutor);
    }

    /**
     * 创建默认实现类
     * @return 默认实现类
     */
    public ApiService createDefaultSource() {

        // A new NetworkDataSource and HomeRepository are built on every call, and nothing is
        // reused between calls.
        NetworkDataSource networkDataSource = new NetworkDataSource(appContext, cacheConfig);
        return new HomeRepository(networkDataSource, requestExecutor);
    }

}
