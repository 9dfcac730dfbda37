/*
 * Supplies the CacheStore binding by calling AppModule.provideCommonTools through the checked
 * static method. That method builds a new CacheStore each time and this factory keeps none, so
 * every get() returns a distinct instance tied to the application.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.xy51.libcommon.util.CacheStore;

import dagger.internal.Factory;

public final class CommonToolsFactory implements Factory<CacheStore> {
  private final AppModule module;

  @Override
  public CacheStore get() {
    return provideCommonTools();
  }

  public CommonToolsFactory(AppModule module) {
    this.module = module;
  }

  public CacheStore provideCommonTools() {
    return provideCommonTools(module);
  }

  public static CacheStore provideCommonTools(AppModule module) {
    return provideCommonToolsChecked(module);
  }

  public static CommonToolsFactory create(AppModule module) {
    return new CommonToolsFactory(module);
  }

  public static CacheStore provideCommonToolsChecked(AppModule instance) {
    return checkNotNull(instance.provideCommonTools(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
