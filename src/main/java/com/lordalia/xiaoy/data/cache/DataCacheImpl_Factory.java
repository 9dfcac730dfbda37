/*
 * Factory for DataCacheImpl. It holds one provider for each constructor argument and builds a new
 * instance on every get() call, pulling a fresh value from each provider in constructor order. The
 * static create method only wraps the constructor.
 */
package com.lordalia.xiaoy.data.cache;

import android.content.Context;

import com.lordalia.xiaoy.data.serializer.JsonSerializer;
import com.xy51.libcommon.executor.IThreadExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataCacheImpl_Factory implements Factory<DataCacheImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<JsonSerializer> dataCacheSerializerProvider;

  private final Provider<IThreadExecutor> executorProvider;

  public DataCacheImpl_Factory(
      Provider<Context> contextProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<JsonSerializer> dataCacheSerializerProvider,
      Provider<IThreadExecutor> executorProvider) {
    // These null checks only take effect when assertions are enabled at runtime; otherwise null
    // providers are stored silently.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert dataCacheSerializerProvider != null;
    this.dataCacheSerializerProvider = dataCacheSerializerProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
  }

  @Override
  public DataCacheImpl get() {
    // Calls all four providers each time, so whether instances are shared depends entirely on
    // those providers.
    return new DataCacheImpl(
        contextProvider.get(),
        fileManagerProvider.get(),
        dataCacheSerializerProvider.get(),
        executorProvider.get());
  }

  public static Factory<DataCacheImpl> create(
      Provider<Context> contextProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<JsonSerializer> dataCacheSerializerProvider,
      Provider<IThreadExecutor> executorProvider) {
    return new DataCacheImpl_Factory(
        contextProvider, fileManagerProvider, dataCacheSerializerProvider, executorProvider);
  }
}
