/*
 * Sets the YCoinDetailActivity's viewModelFactory field from the argument; onCreate reads this
 * field right after injection.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;

public final class YCoinDetailActivityInjector {
  public static void injectViewModelFactory(YCoinDetailActivity target,
      ViewModelProvider.Factory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
