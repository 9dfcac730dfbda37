/*
 * Supplies the Case bound under cinemasVideoCase. get() obtains a CinemasVideoCase from its
 * provider, passes it through DataModule.provideCinemasVideoCase, and rejects a null result.
 */
package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CinemasVideoCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideCinemasVideoCaseFactory implements Factory<Case> {
  private final DataModule module;

  private final Provider<CinemasVideoCase> cinemasVideoCaseProvider;

  public DataModule_ProvideCinemasVideoCaseFactory(
      DataModule module, Provider<CinemasVideoCase> cinemasVideoCaseProvider) {
    // Enforced only with assertions enabled. With them off, a null module fails later, when get()
    // calls provideCinemasVideoCase.
    assert module != null;
    this.module = module;
    assert cinemasVideoCaseProvider != null;
    this.cinemasVideoCaseProvider = cinemasVideoCaseProvider;
  }

  @Override
  public Case get() {
    // Each call asks the provider afresh, with no instance held in this factory.
    Case provided = module.provideCinemasVideoCase(cinemasVideoCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(
      DataModule module, Provider<CinemasVideoCase> cinemasVideoCaseProvider) {
    return new DataModule_ProvideCinemasVideoCaseFactory(module, cinemasVideoCaseProvider);
  }
}
