/*
 * Lets Dagger obtain the EventDispatcher binding. get() runs through the instance and static
 * provideCacheRepository down to the checked method, which resolves the CacheDataStore provider
 * first and then passes its value through AppModule. No result is kept, so each get() calls
 * provider.get() again.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.data.bus.CacheDataStore;
import com.lordalia.xiaoy.data.bus.EventDispatcher;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the EventDispatcher, which is the CacheDataStore from the provider returned unchanged by
 * AppModule.provideEventDispatcher.
 */
public final class CacheRepositoryFactory implements Factory<EventDispatcher> {
  private final AppModule module;

  /**
   * Decides whether each get() sees a shared or a new CacheDataStore; this class adds no caching
   * of its own.
   */
  private final Provider<CacheDataStore> provider;

  @Override
  public EventDispatcher get() {
    return provideCacheRepository();
  }

  public CacheRepositoryFactory(AppModule module, Provider<CacheDataStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  public EventDispatcher provideCacheRepository() {
    return provideCacheRepository(module, provider);
  }

  public static EventDispatcher provideCacheRepository(AppModule module, Provider<CacheDataStore> provider) {
    // The provider is resolved before the module is called, so any exception from provider.get()
    // is raised ahead of the null check.
    return provideCacheRepositoryChecked(module, provider.get());
  }

  public static CacheRepositoryFactory create(AppModule module, Provider<CacheDataStore> provider) {
    return new CacheRepositoryFactory(module, provider);
  }

  /**
   * Throws NullPointerException if provideEventDispatcher returns null, which happens exactly when
   * the provider supplies a null CacheDataStore.
   */
  public static EventDispatcher provideCacheRepositoryChecked(AppModule instance, CacheDataStore dispatcher) {
    return checkNotNull(instance.provideEventDispatcher(dispatcher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
