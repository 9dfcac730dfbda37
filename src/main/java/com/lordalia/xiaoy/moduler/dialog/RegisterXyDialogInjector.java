/*
 * Writes a register presenter and a login presenter into a RegisterXyDialog's package-visible
 * fields; setCallback fills loginPresenter.
 */
package com.lordalia.xiaoy.moduler.dialog;

import com.lordalia.xiaoy.ui.presenter.LoginPresenter;
import com.lordalia.xiaoy.ui.presenter.RegisterPresenter;

public final class RegisterXyDialogInjector {
    public static void setPresenter(RegisterXyDialog dialog, RegisterPresenter presenter){
        dialog.registerPresenter = presenter;
    }
    public static void setCallback(RegisterXyDialog dialog, LoginPresenter presenter){
        dialog.loginPresenter = presenter;
    }
}
