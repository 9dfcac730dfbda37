/*
 * Dagger Factory for DataStoreFactory: it keeps one Provider per constructor argument, and get()
 * pulls a current value from each and passes them to a new DataStoreFactory, so every get() call
 * on this object creates a new instance.
 */
package com.lordalia.xiaoy.data.repository.datasource;

import android.content.Context;

import com.lordalia.xiaoy.data.cache.IDataCache;
import com.lordalia.xiaoy.data.net.IApiHeaderWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataStoreFactory_Factory implements Factory<DataStoreFactory> {
  private final Provider<Context> contextProvider;
  private final Provider<IDataCache> dataCacheProvider;
  private final Provider<IApiHeaderWrapper> headerWrapperProvider;

  public DataStoreFactory_Factory(Provider<Context> contextProvider, Provider<IDataCache> dataCacheProvider, Provider<IApiHeaderWrapper> headerWrapperProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails only when get() calls it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dataCacheProvider != null;
    this.dataCacheProvider = dataCacheProvider;
    assert headerWrapperProvider != null;
    this.headerWrapperProvider = headerWrapperProvider;
  }

  @Override
  public DataStoreFactory get() {
    return new DataStoreFactory(contextProvider.get(), dataCacheProvider.get(), headerWrapperProvider.get());
  }

  public static Factory<DataStoreFactory> create(Provider<Context> contextProvider, Provider<IDataCache> dataCacheProvider, Provider<IApiHeaderWrapper> headerWrapperProvider) {
    return new DataStoreFactory_Factory(contextProvider, dataCacheProvider, headerWrapperProvider);
  }
}
