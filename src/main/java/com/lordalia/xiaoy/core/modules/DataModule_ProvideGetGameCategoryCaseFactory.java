package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetGameCategory;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetGameCategoryCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetGameCategoryCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetGameCategory> getGameCategoryProvider;

  public DataModule_ProvideGetGameCategoryCaseFactory(DataModule module, Provider<GetGameCategory> getGameCategoryProvider) {
    assert module != null;
    this.module = module;
    assert getGameCategoryProvider != null;
    this.getGameCategoryProvider = getGameCategoryProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetGameCategoryCase(getGameCategoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetGameCategory> getGameCategoryProvider) {
    return new DataModule_ProvideGetGameCategoryCaseFactory(module, getGameCategoryProvider);
  }
}
