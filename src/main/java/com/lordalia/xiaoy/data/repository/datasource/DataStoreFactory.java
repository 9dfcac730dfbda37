/*
 * Chooses the data source for a request: a DiskDataStore over the shared IDataCache when a cache
 * key is given, the cache is not expired and that key is cached, and otherwise a NetDataStore
 * built on a new XiaoYApiImpl. Each call returns a new store, while the cache, header wrapper and
 * application context are held once in this singleton and shared by every store it creates.
 */
package com.lordalia.xiaoy.data.repository.datasource;

import android.content.Context;

import com.lordalia.xiaoy.data.cache.ICacheKey;
import com.lordalia.xiaoy.data.cache.IDataCache;
import com.lordalia.xiaoy.data.net.IApiHeaderWrapper;
import com.lordalia.xiaoy.data.net.IXiaoYApi;
import com.lordalia.xiaoy.data.net.XiaoYApiImpl;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DataStoreFactory {
    private Context context;
    private IDataCache dataCache;
    private IApiHeaderWrapper headerWrapper;

    @Inject
    public DataStoreFactory(Context context, IDataCache dataCache, IApiHeaderWrapper headerWrapper) {
        // Keeping the application context stops the singleton from holding on to a shorter-lived
        // context passed in by the caller.
        this.context = context.getApplicationContext();
        this.dataCache = dataCache;
        this.headerWrapper = headerWrapper;
    }

    public IDataStore createDataStore(ICacheKey cacheKey) {
        IDataStore dataStore = null;
        if (cacheKey == null) {
            dataStore = this.createNetDataStore();
        } else {
            if (!dataCache.isExpired() && dataCache.isCached(cacheKey)) {
                dataStore = new DiskDataStore(this.dataCache);
            } else {
                dataStore = this.createNetDataStore();
            }
        }
        return dataStore;
    }

    public IDataStore createNetDataStore() {
        IXiaoYApi api = new XiaoYApiImpl(context, headerWrapper);
        return new NetDataStore(api, dataCache);
    }
}
