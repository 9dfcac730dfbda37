package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.ClearSpecifyCacheCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideclearSpecifyCacheCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideclearSpecifyCacheCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<ClearSpecifyCacheCase> clearSpecifyCacheCaseProvider;

  public DataModule_ProvideclearSpecifyCacheCaseFactory(DataModule module, Provider<ClearSpecifyCacheCase> clearSpecifyCacheCaseProvider) {
    assert module != null;
    this.module = module;
    assert clearSpecifyCacheCaseProvider != null;
    this.clearSpecifyCacheCaseProvider = clearSpecifyCacheCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideclearSpecifyCacheCase(clearSpecifyCacheCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<ClearSpecifyCacheCase> clearSpecifyCacheCaseProvider) {
    return new DataModule_ProvideclearSpecifyCacheCaseFactory(module, clearSpecifyCacheCaseProvider);
  }
}
