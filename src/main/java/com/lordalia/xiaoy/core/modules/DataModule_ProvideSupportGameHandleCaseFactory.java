package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetSupportGameHandleCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideSupportGameHandleCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideSupportGameHandleCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetSupportGameHandleCase> getSupportGameHandleCaseProvider;

  public DataModule_ProvideSupportGameHandleCaseFactory(DataModule module, Provider<GetSupportGameHandleCase> getSupportGameHandleCaseProvider) {
    assert module != null;
    this.module = module;
    assert getSupportGameHandleCaseProvider != null;
    this.getSupportGameHandleCaseProvider = getSupportGameHandleCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideSupportGameHandleCase(getSupportGameHandleCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetSupportGameHandleCase> getSupportGameHandleCaseProvider) {
    return new DataModule_ProvideSupportGameHandleCaseFactory(module, getSupportGameHandleCaseProvider);
  }
}
