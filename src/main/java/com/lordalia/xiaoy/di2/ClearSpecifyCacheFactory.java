/*
 * Produces the Case bound to ClearSpecifyCacheCase. get() takes the concrete case from the
 * provider and passes it through UseCaseModule.bindClearSpecifyCacheCase, which returns it
 * unchanged, then rejects a null result. Nothing is cached, so every get() repeats provider.get(),
 * and the class is built only through its public constructor.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.ClearSpecifyCacheCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClearSpecifyCacheFactory implements Factory<Case> {
  private UseCaseModule module;

  private Provider<ClearSpecifyCacheCase> provider;

  public ClearSpecifyCacheFactory(UseCaseModule module, Provider<ClearSpecifyCacheCase> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Case get() {
    return provideClearSpecifyCache();
  }

  public Case provideClearSpecifyCache() {
    return provideClearSpecifyCache(module, provider);
  }

  public static Case provideClearSpecifyCache(UseCaseModule module, Provider<ClearSpecifyCacheCase> provider) {
    return provideClearSpecifyCacheChecked(module, provider.get());
  }

  public static Case provideClearSpecifyCacheChecked(UseCaseModule module, ClearSpecifyCacheCase cscc) {
    // Throws NullPointerException exactly when the provider supplied null.
    return checkNotNull(module.bindClearSpecifyCacheCase(cscc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
