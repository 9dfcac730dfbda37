package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetDefaultGameResultByOnlineCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetDefaultGameResultByOnlineSearch} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetDefaultGameResultByOnlineSearchFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetDefaultGameResultByOnlineCase> getDefaultGameResultByOnlineSearchProvider;

  public DataModule_ProvideGetDefaultGameResultByOnlineSearchFactory(DataModule module, Provider<GetDefaultGameResultByOnlineCase> getDefaultGameResultByOnlineSearchProvider) {
    assert module != null;
    this.module = module;
    assert getDefaultGameResultByOnlineSearchProvider != null;
    this.getDefaultGameResultByOnlineSearchProvider = getDefaultGameResultByOnlineSearchProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetDefaultGameResultByOnlineSearch(getDefaultGameResultByOnlineSearchProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetDefaultGameResultByOnlineCase> getDefaultGameResultByOnlineSearchProvider) {
    return new DataModule_ProvideGetDefaultGameResultByOnlineSearchFactory(module, getDefaultGameResultByOnlineSearchProvider);
  }
}
