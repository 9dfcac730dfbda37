/*
 * A Dagger factory that creates a GamesDetailPresenter from one Provider<Case>, asking the
 * provider for a Case on each get call.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GamesDetailPresenter_Factory implements Factory<GamesDetailPresenter> {
  private final Provider<Case> getGameDetailProvider;

  public GamesDetailPresenter_Factory(Provider<Case> getGameDetailProvider) {
    // This check is enforced only when Java assertions are enabled.
    assert getGameDetailProvider != null;
    this.getGameDetailProvider = getGameDetailProvider;
  }

  @Override
  public GamesDetailPresenter get() {
    return new GamesDetailPresenter(getGameDetailProvider.get());
  }

  public static Factory<GamesDetailPresenter> create(Provider<Case> getGameDetailProvider) {
    return new GamesDetailPresenter_Factory(getGameDetailProvider);
  }
}
