package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetKKCateListCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetKKCateList} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetKKCateListFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetKKCateListCase> getKKCateListCaseProvider;

  public DataModule_ProvideGetKKCateListFactory(DataModule module, Provider<GetKKCateListCase> getKKCateListCaseProvider) {
    assert module != null;
    this.module = module;
    assert getKKCateListCaseProvider != null;
    this.getKKCateListCaseProvider = getKKCateListCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetKKCateList(getKKCateListCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetKKCateListCase> getKKCateListCaseProvider) {
    return new DataModule_ProvideGetKKCateListFactory(module, getKKCateListCaseProvider);
  }
}
