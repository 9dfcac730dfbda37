/*
 * Dagger factory for DataSourceSelector: it keeps three providers and, on each get(), pulls a
 * Context, an EventDispatcher and a CacheConfig from them to construct a new selector.
 */
package com.lordalia.xiaoy.data.home;

import android.content.Context;

import com.lordalia.xiaoy.data.bus.EventDispatcher;
import com.lordalia.xiaoy.data.remote.CacheConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataSourceSelectorFactory implements Factory<DataSourceSelector>{
  private final Provider<Context> contextProvider;
  private final Provider<EventDispatcher> executorProvider;
  private final Provider<CacheConfig> configProvider;

/**
 * Returns a new DataSourceSelector on every call, because nothing here keeps the result.
 */
@Override
  public DataSourceSelector get() {
    return createInstance();
  }

public DataSourceSelectorFactory(Provider<Context> contextProvider,
      Provider<EventDispatcher> executorProvider,
      Provider<CacheConfig> configProvider) {  
    this.contextProvider =contextProvider;
    this.executorProvider =executorProvider;
    this.configProvider =configProvider;
  }
public DataSourceSelector createInstance() {    return newInstance(contextProvider, executorProvider, configProvider);
  }

/**
 * Calls each provider's get() exactly once, in context, dispatcher, config order, and passes the
 * three values straight to the selector constructor.
 */
public static DataSourceSelector newInstance(Provider<Context> contextProvider, Provider<EventDispatcher> executorProvider, Provider<CacheConfig> configProvider) {    return new DataSourceSelector(contextProvider.get(), executorProvider.get(), configProvider.get());
  }

/**
 * Only stores the providers; none of them is called until get().
 */
public static DataSourceSelectorFactory create(Provider<Context> contextProvider, Provider<EventDispatcher> executorProvider, Provider<CacheConfig> configProvider) {    return new DataSourceSelectorFactory(contextProvider, executorProvider, configProvider);
  }
}
