/*
 * Connects a LoginDialog to its layout: the constructor finds the border frame and three login
 * buttons by id in the source view and stores them in the dialog's fields, and unbind clears them
 * again. Each lookup throws if its view is missing or of the wrong type, so the layout must
 * contain all four ids.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.widget.LoginBtnView;

public class LoginDialog_ViewBinding implements Unbinder {
    private LoginDialog target;

    public LoginDialog_ViewBinding(LoginDialog target, View source) {
        this.target = target;

        target.border = Utils.findRequiredViewAsType(source, R.id.border, "field 'border'", BorderFrameLayout.class);
        target.btnWeichat = Utils.findRequiredViewAsType(source, R.id.btn_weichat, "field 'btnWeichat'", LoginBtnView.class);
        target.btnPhone = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'btnPhone'", LoginBtnView.class);
        target.btnYaccount = Utils.findRequiredViewAsType(source, R.id.btn_yaccount, "field 'btnYaccount'", LoginBtnView.class);
    }

    @Override
    public void unbind() {
        LoginDialog target = this.target;
        // target is null after the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.border = null;
        target.btnWeichat = null;
        target.btnPhone = null;
        target.btnYaccount = null;
    }
}
