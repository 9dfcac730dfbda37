/*
 * Hands out a GetNewGameCountCase as a Case. provideNewGameCount resolves the provider, and the
 * checked method sends the value through UseCaseModule.bindGetNewGameCountCase, an identity
 * method, before the null check.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetNewGameCountCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NewGameCountFactory implements Factory<Case> {
  private UseCaseModule module;

  private Provider<GetNewGameCountCase> provider;

  public NewGameCountFactory(UseCaseModule module, Provider<GetNewGameCountCase> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Case get() {
    return provideNewGameCount();
  }

  public Case provideNewGameCount() {
    return provideNewGameCount(module, provider);
  }

  public static Case provideNewGameCount(UseCaseModule module, Provider<GetNewGameCountCase> provider) {
    return provideNewGameCountChecked(module, provider.get());
  }

  public static Case provideNewGameCountChecked(UseCaseModule module, GetNewGameCountCase gngcc) {
    // Fails only when the provider produced null; any other value comes back as the same object,
    // now typed as Case.
    return checkNotNull(module.bindGetNewGameCountCase(gngcc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
