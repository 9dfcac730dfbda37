package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.InstallNecessaryCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetInstalledNecessary} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetInstalledNecessaryFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<InstallNecessaryCase> getInstalledNecessaryProvider;

  public DataModule_ProvideGetInstalledNecessaryFactory(DataModule module, Provider<InstallNecessaryCase> getInstalledNecessaryProvider) {
    assert module != null;
    this.module = module;
    assert getInstalledNecessaryProvider != null;
    this.getInstalledNecessaryProvider = getInstalledNecessaryProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetInstalledNecessary(getInstalledNecessaryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<InstallNecessaryCase> getInstalledNecessaryProvider) {
    return new DataModule_ProvideGetInstalledNecessaryFactory(module, getInstalledNecessaryProvider);
  }
}
