/*
 * Sets the VipCenterActivity's viewModelFactory field from the argument as a plain assignment with
 * no checks.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;

public final class VipCenterActivityInjector {
  public static void injectViewModelFactory(VipCenterActivity target,
      ViewModelProvider.Factory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
