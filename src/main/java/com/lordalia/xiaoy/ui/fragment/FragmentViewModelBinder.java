/*
 * Writes a ViewModelProvider.Factory straight into a ModifyBindPhoneFragment's viewModelFactory
 * field from outside the fragment.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.arch.lifecycle.ViewModelProvider;

public final class FragmentViewModelBinder {

    public static void bindFactory(ModifyBindPhoneFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }

}
