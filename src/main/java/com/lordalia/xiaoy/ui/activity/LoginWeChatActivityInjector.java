/*
 * Sets the LoginWeChatActivity's viewModelFactory field from the argument as a plain assignment
 * with no checks.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;

public final class LoginWeChatActivityInjector {
  public static void injectViewModelFactory(LoginWeChatActivity target,
      ViewModelProvider.Factory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
