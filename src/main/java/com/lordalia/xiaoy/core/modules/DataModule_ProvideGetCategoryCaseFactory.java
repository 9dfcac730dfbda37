package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetCategory;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetCategoryCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetCategoryCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetCategory> getCategoryProvider;

  public DataModule_ProvideGetCategoryCaseFactory(DataModule module, Provider<GetCategory> getCategoryProvider) {
    assert module != null;
    this.module = module;
    assert getCategoryProvider != null;
    this.getCategoryProvider = getCategoryProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetCategoryCase(getCategoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetCategory> getCategoryProvider) {
    return new DataModule_ProvideGetCategoryCaseFactory(module, getCategoryProvider);
  }
}
