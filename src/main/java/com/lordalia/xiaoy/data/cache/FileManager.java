package com.lordalia.xiaoy.data.cache;

import com.lordalia.xiaoy.data.bus.FileCache;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * File and preference helper of {@link DataCacheImpl}; the same helper as the bus cache's FileCache.
 */
@Singleton
public class FileManager extends FileCache {
    @Inject
    public FileManager() {
    }
}
