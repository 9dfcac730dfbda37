package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetUpdateInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetUpdateInfoCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetUpdateInfoCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetUpdateInfo> updateInfoCaseProvider;

  public DataModule_ProvideGetUpdateInfoCaseFactory(DataModule module, Provider<GetUpdateInfo> updateInfoCaseProvider) {
    assert module != null;
    this.module = module;
    assert updateInfoCaseProvider != null;
    this.updateInfoCaseProvider = updateInfoCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetUpdateInfoCase(updateInfoCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetUpdateInfo> updateInfoCaseProvider) {
    return new DataModule_ProvideGetUpdateInfoCaseFactory(module, updateInfoCaseProvider);
  }
}
