package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetNewGameCountCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideNewGameCountCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideNewGameCountCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetNewGameCountCase> getNewGameCountCaseProvider;

  public DataModule_ProvideNewGameCountCaseFactory(DataModule module, Provider<GetNewGameCountCase> getNewGameCountCaseProvider) {
    assert module != null;
    this.module = module;
    assert getNewGameCountCaseProvider != null;
    this.getNewGameCountCaseProvider = getNewGameCountCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideNewGameCountCase(getNewGameCountCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetNewGameCountCase> getNewGameCountCaseProvider) {
    return new DataModule_ProvideNewGameCountCaseFactory(module, getNewGameCountCaseProvider);
  }
}
