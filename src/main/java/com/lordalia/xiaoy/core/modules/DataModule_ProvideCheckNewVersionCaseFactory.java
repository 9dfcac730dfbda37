/*
 * Supplies the Case bound under checkNewVersion. It takes a CheckNewVersionCase from its provider,
 * routes it through DataModule.provideCheckNewVersionCase, and returns it.
 */
package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CheckNewVersionCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideCheckNewVersionCaseFactory implements Factory<Case> {
  private final DataModule module;

  private final Provider<CheckNewVersionCase> checkNewVersionCaseProvider;

  public DataModule_ProvideCheckNewVersionCaseFactory(
      DataModule module, Provider<CheckNewVersionCase> checkNewVersionCaseProvider) {
    // Checked only when assertions are enabled. Otherwise a null here shows up as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    assert checkNewVersionCaseProvider != null;
    this.checkNewVersionCaseProvider = checkNewVersionCaseProvider;
  }

  @Override
  public Case get() {
    // The provider is queried on every get(), so this class itself keeps no CheckNewVersionCase
    // between calls.
    Case provided = module.provideCheckNewVersionCase(checkNewVersionCaseProvider.get());
    // provideCheckNewVersionCase returns its argument, so this throws only when the provider gives
    // null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(
      DataModule module, Provider<CheckNewVersionCase> checkNewVersionCaseProvider) {
    return new DataModule_ProvideCheckNewVersionCaseFactory(module, checkNewVersionCaseProvider);
  }
}
