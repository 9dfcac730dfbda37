/*
 * Assigns the supplied LoginPresenter to the LoginAccountActivity's presenter field as a single
 * field write.
 */
package com.lordalia.xiaoy.ui.activity;

import com.lordalia.xiaoy.ui.presenter.LoginPresenter;

public final class LoginAccountActivityInjector {
  public static void injectPresenter(LoginAccountActivity target, LoginPresenter presenter) {
    target.presenter = presenter;
  }
}
