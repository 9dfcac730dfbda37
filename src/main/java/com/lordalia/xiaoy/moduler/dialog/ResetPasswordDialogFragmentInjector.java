package com.lordalia.xiaoy.moduler.dialog;

import android.arch.lifecycle.s;

public final class ResetPasswordDialogFragmentInjector {
    /**
     * Writes the factory straight into the fragment's viewModelFactory field.
     */
    public static void setViewModel(ResetPasswordDialogFragment fragment, s.b_2 factory){
        fragment.viewModelFactory = factory;
    }
}
