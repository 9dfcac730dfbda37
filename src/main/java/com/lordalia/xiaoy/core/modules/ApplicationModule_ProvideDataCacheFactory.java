/*
 * Supplies the IDataCache binding. get() pulls a DataCacheImpl from the injected provider, passes
 * it through ApplicationModule.provideDataCache, and returns the result, refusing null.
 */
package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.data.cache.DataCacheImpl;
import com.lordalia.xiaoy.data.cache.IDataCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDataCacheFactory implements Factory<IDataCache> {
  private final ApplicationModule module;

  private final Provider<DataCacheImpl> dataCacheProvider;

  public ApplicationModule_ProvideDataCacheFactory(
      ApplicationModule module, Provider<DataCacheImpl> dataCacheProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored and the failure surfaces later, inside get().
    assert module != null;
    this.module = module;
    assert dataCacheProvider != null;
    this.dataCacheProvider = dataCacheProvider;
  }

  @Override
  public IDataCache get() {
    IDataCache provided = module.provideDataCache(dataCacheProvider.get());
    // provideDataCache returns its argument unchanged, so this fires only when the provider yields
    // null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IDataCache> create(
      ApplicationModule module, Provider<DataCacheImpl> dataCacheProvider) {
    return new ApplicationModule_ProvideDataCacheFactory(module, dataCacheProvider);
  }
}
