/*
 * Provides a TopticGetGameListCase as a Case by routing the provider's value through
 * UseCaseModule.bindTopticGetGameListCase, which returns it unchanged, and then checking for null.
 * Each get() asks the provider again, and the class is built only through its constructor.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.TopticGetGameListCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TopticGameListFactory implements Factory<Case> {
  private UseCaseModule module;

  private Provider<TopticGetGameListCase> provider;

  public TopticGameListFactory(UseCaseModule module, Provider<TopticGetGameListCase> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Case get() {
    return provideTopticGameList();
  }

  public Case provideTopticGameList() {
    return provideTopticGameList(module, provider);
  }

  public static Case provideTopticGameList(UseCaseModule module, Provider<TopticGetGameListCase> provider) {
    return provideTopticGameListChecked(module, provider.get());
  }

  public static Case provideTopticGameListChecked(UseCaseModule module, TopticGetGameListCase tgglc) {
    // Fails with NullPointerException exactly when the provider returned null.
    return checkNotNull(module.bindTopticGetGameListCase(tgglc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
