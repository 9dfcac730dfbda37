/*
 * Writes a view-model factory straight into a NewPassWordDialog's package-visible field.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.arch.lifecycle.ViewModelProvider;

public final class NewPassWordDialogInjector {
    public static void setViewModel(NewPassWordDialog dialog, ViewModelProvider.Factory factory){
        dialog.viewModelFactory = factory;
    }
}
