package com.lordalia.xiaoy.ui.fragment;

import android.arch.lifecycle.s;

/**
 * Injects the view model factory into BindPhoneFragment.
 */
public final class BindPhoneFragmentInjector {

  public static void injectViewModelFactory(BindPhoneFragment o, s.b_2 viewModelFactory) {
    // Writes the field directly, so it must be visible within this package.
    o.viewModelFactory = viewModelFactory;
  }

}
