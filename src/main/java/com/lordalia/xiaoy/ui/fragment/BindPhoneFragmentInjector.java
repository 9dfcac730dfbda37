package com.lordalia.xiaoy.ui.fragment;

import android.arch.lifecycle.ViewModelProvider;

/**
 * Injects the view model factory into BindPhoneFragment.
 */
public final class BindPhoneFragmentInjector {

  public static void injectViewModelFactory(BindPhoneFragment o, ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so it must be visible within this package.
    o.viewModelFactory = viewModelFactory;
  }

}
