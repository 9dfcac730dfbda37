package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetCategoryGamesCountCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetCategoryGamesCountCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetCategoryGamesCountCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetCategoryGamesCountCase> getCategoryGamesCountCaseProvider;

  public DataModule_ProvideGetCategoryGamesCountCaseFactory(DataModule module, Provider<GetCategoryGamesCountCase> getCategoryGamesCountCaseProvider) {
    assert module != null;
    this.module = module;
    assert getCategoryGamesCountCaseProvider != null;
    this.getCategoryGamesCountCaseProvider = getCategoryGamesCountCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetCategoryGamesCountCase(getCategoryGamesCountCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetCategoryGamesCountCase> getCategoryGamesCountCaseProvider) {
    return new DataModule_ProvideGetCategoryGamesCountCaseFactory(module, getCategoryGamesCountCaseProvider);
  }
}
