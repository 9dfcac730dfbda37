/*
 * Dagger-style factory for LoginPresenter, which takes no constructor arguments; the use case is
 * assigned afterwards through LoginPresenterMembersInjector.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private Provider<Case> useCaseProvider;

  public LoginPresenterFactory() {
  }

  public LoginPresenterFactory(Provider<Case> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @SuppressWarnings("unchecked")
  @Override
  public LoginPresenter get() {
    return provideInstance();
  }

  public LoginPresenter provideInstance() {
    return newInstance(useCaseProvider);
  }

  public static LoginPresenter newInstance(Provider<Case> useCaseProvider) {
    LoginPresenter instance = new LoginPresenter();
    LoginPresenterMembersInjector.injectUseCase(instance, useCaseProvider.get());
    return instance;
  }

  /**
   * Returns a presenter with no use case. useCase must be assigned before login, fetchUserInfo,
   * logout or unsubscribe is called.
   */
  public static LoginPresenter create() {
    return new LoginPresenter();
  }
}
