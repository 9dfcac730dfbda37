package com.lordalia.xiaoy.ui.fragment;

import android.arch.lifecycle.ViewModelProvider;

/**
 * Injects the view model factory into GameVideoFragment.
 */
public final class GameVideoFragmentInjector {

  public static void injectViewModelFactory(GameVideoFragment o, ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so it must be visible within this package.
    o.viewModelFactory = viewModelFactory;
  }

}
