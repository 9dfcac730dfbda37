/*
 * Dagger-style factory that builds an ApiRepository from a DataSourceSelector, then sets its
 * CacheStore through RepositoryInjector. Each get call creates a new repository and asks both
 * providers for values again, so any sharing depends on the providers.
 */
package com.lordalia.xiaoy.data.repository;

import com.lordalia.xiaoy.data.home.DataSourceSelector;
import com.xy51.libcommon.util.CacheStore;

public final class RepositoryFactory implements dagger.internal.Factory<ApiRepository>
{
  private final javax.inject.Provider<DataSourceSelector> dataProvider;
  private final javax.inject.Provider<CacheStore> helperProvider;

  @Override
  public ApiRepository get()
  {
    return provide();
  }

  public RepositoryFactory(javax.inject.Provider<DataSourceSelector> dataSourceProvider, javax
          .inject.Provider<CacheStore> cacheStoreProvider)
  {
    this.dataProvider = dataSourceProvider;
    this.helperProvider = cacheStoreProvider;
  }

  public ApiRepository provide()
  {
    return newInstance(this.dataProvider, this.helperProvider);
  }

  /**
   * Construction comes before cache injection, so the repository's constructor runs before its
   * cache field is set and must not use it.
   */
  public static ApiRepository newInstance(javax.inject.Provider<DataSourceSelector> dataSourceProvider,
                                          javax.inject.Provider<CacheStore> cacheStoreProvider)
  {
    ApiRepository apiRepository = new ApiRepository(dataSourceProvider.get());
    RepositoryInjector.injectHelper(apiRepository, cacheStoreProvider.get());
    return apiRepository;
  }

  public static RepositoryFactory create(javax.inject.Provider<DataSourceSelector>
                                                 dataSourceProvider, javax
                                                 .inject.Provider<CacheStore> cacheStoreProvider)
  {
    return new RepositoryFactory(dataSourceProvider, cacheStoreProvider);
  }
}
