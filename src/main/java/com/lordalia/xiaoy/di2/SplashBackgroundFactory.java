/*
 * Supplies a GetSplashBackgroundCase as a Case. get() resolves the provider,
 * UseCaseModule.bindGetSplashBackgroundCase returns the value unchanged, and checkNotNull rejects
 * a null. With no cached instance, each repeated get() goes back to the provider.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetSplashBackgroundCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SplashBackgroundFactory implements Factory<Case> {
  private UseCaseModule module;

  private Provider<GetSplashBackgroundCase> provider;

  public SplashBackgroundFactory(UseCaseModule module, Provider<GetSplashBackgroundCase> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Case get() {
    return provideSplashBackground();
  }

  public Case provideSplashBackground() {
    return provideSplashBackground(module, provider);
  }

  public static Case provideSplashBackground(UseCaseModule module, Provider<GetSplashBackgroundCase> provider) {
    // The provider value is taken first, so an exception from the provider propagates before the
    // module call or the null check runs.
    return provideSplashBackgroundChecked(module, provider.get());
  }

  public static Case provideSplashBackgroundChecked(UseCaseModule module, GetSplashBackgroundCase gsbc) {
    return checkNotNull(module.bindGetSplashBackgroundCase(gsbc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
