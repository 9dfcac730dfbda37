package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetHomePickedCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetHomePickedCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetHomePickedCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetHomePickedCase> getHomePickedCaseProvider;

  public DataModule_ProvideGetHomePickedCaseFactory(DataModule module, Provider<GetHomePickedCase> getHomePickedCaseProvider) {
    assert module != null;
    this.module = module;
    assert getHomePickedCaseProvider != null;
    this.getHomePickedCaseProvider = getHomePickedCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetHomePickedCase(getHomePickedCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetHomePickedCase> getHomePickedCaseProvider) {
    return new DataModule_ProvideGetHomePickedCaseFactory(module, getHomePickedCaseProvider);
  }
}
