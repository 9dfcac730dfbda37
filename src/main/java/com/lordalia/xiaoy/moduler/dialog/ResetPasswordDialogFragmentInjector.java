/*
 * Writes a view-model factory straight into a ResetPasswordDialogFragment's package-visible field.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.arch.lifecycle.ViewModelProvider;

public final class ResetPasswordDialogFragmentInjector {
    public static void setViewModel(ResetPasswordDialogFragment fragment, ViewModelProvider.Factory factory){
        fragment.viewModelFactory = factory;
    }
}
