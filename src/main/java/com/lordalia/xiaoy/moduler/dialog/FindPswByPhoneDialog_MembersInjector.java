/*
 * Sets the two injected fields of FindPswByPhoneDialog, its ViewModelProvider.Factory and its
 * CheckPresenter, with each static method writing one field directly.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.arch.lifecycle.ViewModelProvider;

import com.lordalia.xiaoy.ui.presenter.CheckPresenter;

public final class FindPswByPhoneDialog_MembersInjector {
  public static void injectViewModelFactory(FindPswByPhoneDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPresenter(FindPswByPhoneDialog instance,
      CheckPresenter presenter) {
    instance.presenter = presenter;
  }
}
