package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetGameDetail;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetGameDetailCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetGameDetailCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetGameDetail> getGameDetailProvider;

  public DataModule_ProvideGetGameDetailCaseFactory(DataModule module, Provider<GetGameDetail> getGameDetailProvider) {
    assert module != null;
    this.module = module;
    assert getGameDetailProvider != null;
    this.getGameDetailProvider = getGameDetailProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetGameDetailCase(getGameDetailProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetGameDetail> getGameDetailProvider) {
    return new DataModule_ProvideGetGameDetailCaseFactory(module, getGameDetailProvider);
  }
}
