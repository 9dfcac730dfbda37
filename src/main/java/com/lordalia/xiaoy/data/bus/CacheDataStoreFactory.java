/*
 * Builds CacheDataStore objects for dependency injection from four providers of its constructor
 * arguments. get and createInstance both go through newInstance, which calls each provider's get
 * once and constructs a fresh store, so every call returns a new CacheDataStore and nothing is
 * cached here. create is the static entry point and only wraps the providers.
 */
package com.lordalia.xiaoy.data.bus;

import android.content.Context;

import com.lordalia.xiaoy.data.serializer.JsonParser;
import com.xy51.libcommon.executor.IThreadExecutor;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory that creates {@link CacheDataStore} instances.
 */
public final class CacheDataStoreFactory implements Factory<CacheDataStore> {
  private final Provider<Context> contextProvider;
  private final Provider<FileCache> cacheProvider;
  private final Provider<JsonParser> jsonParserProvider;
  private final Provider<IThreadExecutor> executorProvider;


  public CacheDataStoreFactory(
      Provider<Context> contextProvider,
      Provider<FileCache> cacheProvider,
      Provider<JsonParser> jsonParserProvider,
      Provider<IThreadExecutor> executorProvider) {
      this.contextProvider = contextProvider;
      this.cacheProvider = cacheProvider;
      this.jsonParserProvider = jsonParserProvider;
      this.executorProvider = executorProvider;
  }

  @Override public CacheDataStore get() {
    return createInstance();
  }

  public CacheDataStore createInstance() {
      return newInstance(contextProvider,cacheProvider,jsonParserProvider,executorProvider);
  }

  public static CacheDataStore newInstance(
      Provider<Context> contextProvider,Provider<FileCache> cacheProvider,Provider<JsonParser> jsonParserProvider,Provider<IThreadExecutor> executorProvider) {
    // The argument order must match the CacheDataStore constructor: context, FileCache,
    // JsonParser, executor.
    return new CacheDataStore(contextProvider.get(), cacheProvider.get(),jsonParserProvider.get(),executorProvider.get());
  }

  public static CacheDataStoreFactory create(
          Provider<Context> contextProvider,
          Provider<FileCache> cacheProvider,
          Provider<JsonParser> jsonParserProvider,
          Provider<IThreadExecutor> executorProvider) {
    return new CacheDataStoreFactory(contextProvider,cacheProvider,jsonParserProvider,executorProvider);
  }
}
