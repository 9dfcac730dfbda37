package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetGameResultByOnlineCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetGameResultByOnlineSearch} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetGameResultByOnlineSearchFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetGameResultByOnlineCase> getGameResultByOnlineSearchProvider;

  public DataModule_ProvideGetGameResultByOnlineSearchFactory(DataModule module, Provider<GetGameResultByOnlineCase> getGameResultByOnlineSearchProvider) {
    assert module != null;
    this.module = module;
    assert getGameResultByOnlineSearchProvider != null;
    this.getGameResultByOnlineSearchProvider = getGameResultByOnlineSearchProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetGameResultByOnlineSearch(getGameResultByOnlineSearchProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetGameResultByOnlineCase> getGameResultByOnlineSearchProvider) {
    return new DataModule_ProvideGetGameResultByOnlineSearchFactory(module, getGameResultByOnlineSearchProvider);
  }
}
