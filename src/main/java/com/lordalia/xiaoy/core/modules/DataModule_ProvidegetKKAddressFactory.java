package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetKKAddressCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#providegetKKAddress} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvidegetKKAddressFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetKKAddressCase> getKKAddressProvider;

  public DataModule_ProvidegetKKAddressFactory(DataModule module, Provider<GetKKAddressCase> getKKAddressProvider) {
    assert module != null;
    this.module = module;
    assert getKKAddressProvider != null;
    this.getKKAddressProvider = getKKAddressProvider;
  }

  @Override
  public Case get() {
    Case provided = module.providegetKKAddress(getKKAddressProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetKKAddressCase> getKKAddressProvider) {
    return new DataModule_ProvidegetKKAddressFactory(module, getKKAddressProvider);
  }
}
