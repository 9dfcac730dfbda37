/*
 * Builds GameDetailPresenter instances for Dagger from three Provider<Case> values, passed to the
 * constructor in the order detail, evaluate, clear cache. create wraps the constructor, and get
 * asks each provider for a Case on every call, so each get returns a new presenter.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameDetailPresenter_Factory implements Factory<GameDetailPresenter> {
  private final Provider<Case> getGameDetailCaseProvider;

  private final Provider<Case> getGameEvaluateProvider;

  private final Provider<Case> clearSpecifyCacheProvider;

  public GameDetailPresenter_Factory(Provider<Case> getGameDetailCaseProvider,
      Provider<Case> getGameEvaluateProvider, Provider<Case> clearSpecifyCacheProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside get.
    assert getGameDetailCaseProvider != null;
    this.getGameDetailCaseProvider = getGameDetailCaseProvider;
    assert getGameEvaluateProvider != null;
    this.getGameEvaluateProvider = getGameEvaluateProvider;
    assert clearSpecifyCacheProvider != null;
    this.clearSpecifyCacheProvider = clearSpecifyCacheProvider;
  }

  @Override
  public GameDetailPresenter get() {
    return new GameDetailPresenter(
        getGameDetailCaseProvider.get(), getGameEvaluateProvider.get(), clearSpecifyCacheProvider.get());
  }

  public static Factory<GameDetailPresenter> create(Provider<Case> getGameDetailCaseProvider,
      Provider<Case> getGameEvaluateProvider, Provider<Case> clearSpecifyCacheProvider) {
    return new GameDetailPresenter_Factory(getGameDetailCaseProvider, getGameEvaluateProvider, clearSpecifyCacheProvider);
  }
}
