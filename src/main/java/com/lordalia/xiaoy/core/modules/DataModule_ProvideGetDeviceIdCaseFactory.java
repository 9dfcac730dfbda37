package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetDeviceIdCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetDeviceIdCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetDeviceIdCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetDeviceIdCase> getDeviceIdProvider;

  public DataModule_ProvideGetDeviceIdCaseFactory(DataModule module, Provider<GetDeviceIdCase> getDeviceIdProvider) {
    assert module != null;
    this.module = module;
    assert getDeviceIdProvider != null;
    this.getDeviceIdProvider = getDeviceIdProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetDeviceIdCase(getDeviceIdProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetDeviceIdCase> getDeviceIdProvider) {
    return new DataModule_ProvideGetDeviceIdCaseFactory(module, getDeviceIdProvider);
  }
}
