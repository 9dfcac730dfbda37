/*
 * Fills three LoginPhoneActivity fields from separate static methods: the view-model factory, a
 * LoginPresenter stored in presenter, and a CheckPresenter. Each is one direct assignment, and the
 * calls can run in any order.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;

import com.lordalia.xiaoy.ui.presenter.CheckPresenter;
import com.lordalia.xiaoy.ui.presenter.LoginPresenter;

public final class LoginPhoneActivityInjector {
  public static void injectViewModelFactory(LoginPhoneActivity target,
      ViewModelProvider.Factory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }

  public static void injectLoginPresenter(LoginPhoneActivity target, LoginPresenter loginPresenter) {
    target.presenter = loginPresenter;
  }

  /**
   * The CheckPresenter is stored in the field named loginPresenter, not in presenter.
   */
  public static void injectPhonePresenter(LoginPhoneActivity target, CheckPresenter phonePresenter) {
    target.loginPresenter = phonePresenter;
  }
}
