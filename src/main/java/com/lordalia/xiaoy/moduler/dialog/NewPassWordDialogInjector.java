package com.lordalia.xiaoy.moduler.dialog;

import android.arch.lifecycle.s;

public final class NewPassWordDialogInjector {
    /**
     * Writes the factory straight into the dialog's viewModelFactory field. Call this before the
     * dialog reads that field.
     */
    public static void setViewModel(NewPassWordDialog dialog, s.b_2 factory){
        dialog.viewModelFactory = factory;
    }
}
