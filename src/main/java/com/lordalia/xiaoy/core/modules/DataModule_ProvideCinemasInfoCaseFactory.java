/*
 * Supplies the Case bound under getCinemasInfo. It reads a CinemasInfoCase from its provider,
 * hands it to DataModule.provideCinemasInfoCase, and returns the non-null result.
 */
package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CinemasInfoCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideCinemasInfoCaseFactory implements Factory<Case> {
  private final DataModule module;

  private final Provider<CinemasInfoCase> cinemasInfoCaseProvider;

  public DataModule_ProvideCinemasInfoCaseFactory(
      DataModule module, Provider<CinemasInfoCase> cinemasInfoCaseProvider) {
    // The asserts guard only when the JVM runs with assertions on. Without them, nulls pass
    // through to get().
    assert module != null;
    this.module = module;
    assert cinemasInfoCaseProvider != null;
    this.cinemasInfoCaseProvider = cinemasInfoCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideCinemasInfoCase(cinemasInfoCaseProvider.get());
    // Example: a provider returning null gives null from provideCinemasInfoCase, so get() throws
    // instead of injecting an empty Case.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(
      DataModule module, Provider<CinemasInfoCase> cinemasInfoCaseProvider) {
    return new DataModule_ProvideCinemasInfoCaseFactory(module, cinemasInfoCaseProvider);
  }
}
