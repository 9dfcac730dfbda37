/*
 * Sets LoginPresenter's public useCase field after construction, as the factory's newInstance
 * does.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

public final class LoginPresenterMembersInjector {
  public static void injectUseCase(LoginPresenter instance, Case useCase) {
   instance.useCase = useCase;
  }
}
