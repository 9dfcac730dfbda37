/*
 * Supplies the ApiService binding. get() resolves the ApiRepository provider and passes the value
 * to AppModule.provideCacheRepository, which returns it unchanged as an ApiService, then rejects
 * null. The result is the provider's own object, so whether callers share one repository depends
 * on that provider; nothing is cached here.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.data.repository.ApiRepository;
import com.lordalia.xiaoy.data.repository.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigRepositoryFactory implements Factory<ApiService> {
  private final AppModule module;

  private final Provider<ApiRepository> provider;

  @Override
  public ApiService get() {
    return provideConfigRepository();
  }

  public ConfigRepositoryFactory(AppModule module, Provider<ApiRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  public ApiService provideConfigRepository() {
    return provideConfigRepository(module, provider);
  }

  public static ApiService provideConfigRepository(AppModule module, Provider<ApiRepository> provider) {
    return provideConfigRepositoryChecked(module, provider.get());
  }

  public static ConfigRepositoryFactory create(AppModule module, Provider<ApiRepository> provider) {
    return new ConfigRepositoryFactory(module, provider);
  }

  public static ApiService provideConfigRepositoryChecked(AppModule instance, ApiRepository repository) {
    // Fails with NullPointerException only if the provider returned null, since
    // provideCacheRepository passes its argument straight through.
    return checkNotNull(instance.provideCacheRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
