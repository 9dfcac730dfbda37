package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetSplashBackgroundCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#providegetSplashBackgroundCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvidegetSplashBackgroundCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetSplashBackgroundCase> getSplashBackgroundCaseProvider;

  public DataModule_ProvidegetSplashBackgroundCaseFactory(DataModule module, Provider<GetSplashBackgroundCase> getSplashBackgroundCaseProvider) {
    assert module != null;
    this.module = module;
    assert getSplashBackgroundCaseProvider != null;
    this.getSplashBackgroundCaseProvider = getSplashBackgroundCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.providegetSplashBackgroundCase(getSplashBackgroundCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetSplashBackgroundCase> getSplashBackgroundCaseProvider) {
    return new DataModule_ProvidegetSplashBackgroundCaseFactory(module, getSplashBackgroundCaseProvider);
  }
}
