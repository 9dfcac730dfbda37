/*
 * Provides a GetTopicGamesCountCase as a Case. get() calls provideTopicGamesCount, which resolves
 * the provider and hands the value to UseCaseModule.bindGetTopicGamesCountCase before
 * checkNotNull. That method returns its argument, so the check fails only for a null from the
 * provider; nothing is stored between calls.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetTopicGamesCountCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TopicGamesCountFactory implements Factory<Case> {
  private UseCaseModule module;

  /**
   * Asked once per get().
   */
  private Provider<GetTopicGamesCountCase> provider;

  public TopicGamesCountFactory(UseCaseModule module, Provider<GetTopicGamesCountCase> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Case get() {
    return provideTopicGamesCount();
  }

  public Case provideTopicGamesCount() {
    return provideTopicGamesCount(module, provider);
  }

  public static Case provideTopicGamesCount(UseCaseModule module, Provider<GetTopicGamesCountCase> provider) {
    return provideTopicGamesCountChecked(module, provider.get());
  }

  public static Case provideTopicGamesCountChecked(UseCaseModule module, GetTopicGamesCountCase gtgcc) {
    return checkNotNull(module.bindGetTopicGamesCountCase(gtgcc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
