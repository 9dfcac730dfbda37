/*
 * Provides a GetRecommendGameLabel as a Case. get() resolves the provider and passes the result
 * through UseCaseModule.bindGetRecommendGameLabel, which returns it as is, then applies
 * checkNotNull. Each get() asks the provider again because the factory stores only the module and
 * provider references.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetRecommendGameLabel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RecommendGameLabelFactory implements Factory<Case> {
  private UseCaseModule module;

  private Provider<GetRecommendGameLabel> provider;

  public RecommendGameLabelFactory(UseCaseModule module, Provider<GetRecommendGameLabel> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Case get() {
    return provideRecommendGameLabel();
  }

  public Case provideRecommendGameLabel() {
    return provideRecommendGameLabel(module, provider);
  }

  public static Case provideRecommendGameLabel(UseCaseModule module, Provider<GetRecommendGameLabel> provider) {
    return provideRecommendGameLabelChecked(module, provider.get());
  }

  public static Case provideRecommendGameLabelChecked(UseCaseModule module, GetRecommendGameLabel label) {
    // Throws NullPointerException with this message when the provider yielded null.
    return checkNotNull(module.bindGetRecommendGameLabel(label), "Cannot return null from a non-@Nullable @Provides method");
  }
}
