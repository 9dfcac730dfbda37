package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.PostUpdateLocalPackage;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetUpdateLocalPackageCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetUpdateLocalPackageCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<PostUpdateLocalPackage> updateLocalPackageProvider;

  public DataModule_ProvideGetUpdateLocalPackageCaseFactory(DataModule module, Provider<PostUpdateLocalPackage> updateLocalPackageProvider) {
    assert module != null;
    this.module = module;
    assert updateLocalPackageProvider != null;
    this.updateLocalPackageProvider = updateLocalPackageProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetUpdateLocalPackageCase(updateLocalPackageProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<PostUpdateLocalPackage> updateLocalPackageProvider) {
    return new DataModule_ProvideGetUpdateLocalPackageCaseFactory(module, updateLocalPackageProvider);
  }
}
