package com.lordalia.xiaoy.ui.fragment;

import android.arch.lifecycle.ViewModelProvider;

/**
 * Injects the view model factory into HomeMineFragment.
 */
public final class HomeMineFragmentInjector {

  public static void injectViewModelFactory(HomeMineFragment o, ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so it must be visible within this package.
    o.viewModelFactory = viewModelFactory;
  }

}
