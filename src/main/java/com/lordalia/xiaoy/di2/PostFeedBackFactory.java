/*
 * Provides a PostFeedBackCase as a Case. get() takes the case from the provider and routes it
 * through UseCaseModule.bindPostFeedBackCase, which returns its argument, then throws
 * NullPointerException on null.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.PostFeedBackCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostFeedBackFactory implements Factory<Case> {
  private UseCaseModule module;

  private Provider<PostFeedBackCase> provider;

  public PostFeedBackFactory(UseCaseModule module, Provider<PostFeedBackCase> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Case get() {
    return providePostFeedBack();
  }

  public Case providePostFeedBack() {
    return providePostFeedBack(module, provider);
  }

  public static Case providePostFeedBack(UseCaseModule module, Provider<PostFeedBackCase> provider) {
    // Resolves the provider before binding, so every call to get() or to this method requests a
    // case from it anew.
    return providePostFeedBackChecked(module, provider.get());
  }

  public static Case providePostFeedBackChecked(UseCaseModule module, PostFeedBackCase pfbc) {
    return checkNotNull(module.bindPostFeedBackCase(pfbc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
