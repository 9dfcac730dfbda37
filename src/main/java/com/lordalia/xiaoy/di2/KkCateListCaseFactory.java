/*
 * Exposes a GetKKCateListCase as a Case. get() passes the provider's value through
 * UseCaseModule.bindGetKKCateListCase, which returns it unchanged, and throws NullPointerException
 * if that value is null. The factory holds no instance of its own, so each get() asks the provider
 * again; it is built only through its constructor, with no create method.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetKKCateListCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class KkCateListCaseFactory implements Factory<Case> {
  private UseCaseModule module;

  private Provider<GetKKCateListCase> provider;

  public KkCateListCaseFactory(UseCaseModule module, Provider<GetKKCateListCase> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Case get() {
    return provideKkCateListCase();
  }

  public Case provideKkCateListCase() {
    return provideKkCateListCase(module, provider);
  }

  public static Case provideKkCateListCase(UseCaseModule module, Provider<GetKKCateListCase> provider) {
    return provideKkCateListCaseChecked(module, provider.get());
  }

  public static Case provideKkCateListCaseChecked(UseCaseModule module, GetKKCateListCase gkkclc) {
    return checkNotNull(module.bindGetKKCateListCase(gkkclc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
