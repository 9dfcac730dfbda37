package com.lordalia.xiaoy.ui.fragment;

import android.arch.lifecycle.ViewModelProvider;

/**
 * Injects the view model factory into HomePersonalFragment.
 */
public final class HomePersonalFragmentInjector {

  public static void injectViewModelFactory(HomePersonalFragment o, ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so it must be visible within this package.
    o.viewModelFactory = viewModelFactory;
  }
}
