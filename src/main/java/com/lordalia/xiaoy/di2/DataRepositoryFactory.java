/*
 * Supplies the CacheConfig binding. get() resolves the HeaderRepository provider and passes the
 * value to AppModule.provideDataRepository, which saves the current ApiHeaders headers into it and
 * returns it as a CacheConfig. Because nothing is cached, every get() repeats that header write.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.data.remote.CacheConfig;
import com.lordalia.xiaoy.data.remote.HeaderRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataRepositoryFactory implements Factory<CacheConfig> {
  private final AppModule module;

  private final Provider<HeaderRepository> provider;

  @Override
  public CacheConfig get() {
    return provideDataRepository();
  }

  public DataRepositoryFactory(AppModule module, Provider<HeaderRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  public CacheConfig provideDataRepository() {
    return provideDataRepository(module, provider);
  }

  public static CacheConfig provideDataRepository(AppModule module, Provider<HeaderRepository> provider) {
    // provider.get() runs first. A null repository therefore reaches the module method and throws
    // there when headers are saved, before checkNotNull is reached.
    return provideDataRepositoryChecked(module, provider.get());
  }

  public static DataRepositoryFactory create(AppModule module, Provider<HeaderRepository> provider) {
    return new DataRepositoryFactory(module, provider);
  }

  public static CacheConfig provideDataRepositoryChecked(AppModule instance, HeaderRepository repository) {
    return checkNotNull(instance.provideDataRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
