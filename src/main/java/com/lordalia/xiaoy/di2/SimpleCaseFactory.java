/*
 * Provides a SimpleCase as a Case through UseCaseModule.bindSimpleCase, which returns its
 * argument, with a null check on the result. Unlike most use-case factories here, it has final
 * fields and a static create method, so it can be built either way. Each get() still calls the
 * provider afresh.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SimpleCaseFactory implements Factory<Case> {
  private final UseCaseModule module;

  /**
   * Queried on every get(); the factory never stores the SimpleCase it returns.
   */
  private final Provider<SimpleCase> provider;

  @Override
  public Case get() {
    return provideSimpleCase();
  }

  public SimpleCaseFactory(UseCaseModule module, Provider<SimpleCase> provider) {
    this.module = module;
    this.provider = provider;
  }

  public Case provideSimpleCase() {
    return provideSimpleCase(module, provider);
  }

  public static Case provideSimpleCase(UseCaseModule module, Provider<SimpleCase> provider) {
    return provideSimpleCaseChecked(module, provider.get());
  }

  public static SimpleCaseFactory create(UseCaseModule module, Provider<SimpleCase> provider) {
    return new SimpleCaseFactory(module, provider);
  }

  public static Case provideSimpleCaseChecked(UseCaseModule module, SimpleCase sc) {
    return checkNotNull(module.bindSimpleCase(sc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
