/*
 * Supplies the Case bound under the key getCommendCase. It is named after the module method
 * provideCommendData rather than the key, and it passes a GetCommendCase from its provider through
 * that method.
 */
package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetCommendCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideCommendDataFactory implements Factory<Case> {
  private final DataModule module;

  private final Provider<GetCommendCase> getCommendCaseProvider;

  public DataModule_ProvideCommendDataFactory(
      DataModule module, Provider<GetCommendCase> getCommendCaseProvider) {
    // Active only with JVM assertions on. Otherwise a null provider is stored and fails inside
    // get().
    assert module != null;
    this.module = module;
    assert getCommendCaseProvider != null;
    this.getCommendCaseProvider = getCommendCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideCommendData(getCommendCaseProvider.get());
    // The module method returns its input unchanged, so only a null from the provider reaches this
    // throw.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(
      DataModule module, Provider<GetCommendCase> getCommendCaseProvider) {
    return new DataModule_ProvideCommendDataFactory(module, getCommendCaseProvider);
  }
}
