/*
 * Sets the PlayerActivity's viewModelFactory field from the argument as a plain assignment with no
 * checks.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;

public final class PlayerActivityInjector {
  public static void injectViewModelFactory(PlayerActivity target,
      ViewModelProvider.Factory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
