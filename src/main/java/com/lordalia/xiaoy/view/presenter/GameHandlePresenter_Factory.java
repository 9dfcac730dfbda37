/*
 * A Dagger factory that builds a GameHandlePresenter from a single Provider<Case>. get calls the
 * provider each time, so every call returns a new presenter.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameHandlePresenter_Factory implements Factory<GameHandlePresenter> {
  private final Provider<Case> getSupportGameHandleCaseProvider;

  public GameHandlePresenter_Factory(Provider<Case> getSupportGameHandleCaseProvider) {
    // This check runs only when Java assertions are enabled.
    assert getSupportGameHandleCaseProvider != null;
    this.getSupportGameHandleCaseProvider = getSupportGameHandleCaseProvider;
  }

  @Override
  public GameHandlePresenter get() {
    return new GameHandlePresenter(getSupportGameHandleCaseProvider.get());
  }

  public static Factory<GameHandlePresenter> create(
      Provider<Case> getSupportGameHandleCaseProvider) {
    return new GameHandlePresenter_Factory(getSupportGameHandleCaseProvider);
  }
}
