/*
 * Connects a RegisterXyDialog to its layout: it finds both text fields, the submit and cancel
 * buttons, their border frames and the dialog border by id and stores them in the dialog's fields.
 * Clicks on either button go to the same onViewClicked, which tells them apart by view id. unbind
 * nulls those fields, detaches both listeners and throws if called a second time.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;

public class RegisterXyDialog_ViewBinding implements Unbinder {
    private RegisterXyDialog target;

    /**
     * The two button views are kept here so unbind can clear their listeners after the dialog's
     * fields are set to null.
     */
    private View submitBtnView;
    private View cancleBtnView;

    public RegisterXyDialog_ViewBinding(final RegisterXyDialog target, View source) {
        this.target = target;

        View view;
        target.numAccount = Utils.findRequiredViewAsType(source, R.id.num_account, "field 'numAccount'", EditText.class);
        target.numPsw = Utils.findRequiredViewAsType(source, R.id.num_psw, "field 'numPsw'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
        submitBtnView = view;
        // Each debouncing listener ignores further clicks on its button until the main thread has
        // processed the current one, so a double tap on submit starts one registration.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.submitBtnBorder = Utils.findRequiredViewAsType(source, R.id.submit_btn_border, "field 'submitBtnBorder'",
                BorderFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.cancle_btn, "field 'cancleBtn' and method 'onViewClicked'");
        target.cancleBtn = Utils.castView(view, R.id.cancle_btn, "field 'cancleBtn'", Button.class);
        cancleBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cancleBtnBorder = Utils.findRequiredViewAsType(source, R.id.cancle_btn_border, "field 'cancleBtnBorder'",
                BorderFrameLayout.class);
        target.dialogBorder = Utils.findRequiredViewAsType(source, R.id.dialog_border, "field 'dialogBorder'",
                BorderFrameLayout.class);
    }

    @Override
    public void unbind() {
        RegisterXyDialog target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, so a repeat call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.numAccount = null;
        target.numPsw = null;
        target.submitBtn = null;
        target.submitBtnBorder = null;
        target.cancleBtn = null;
        target.cancleBtnBorder = null;
        target.dialogBorder = null;

        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        cancleBtnView.setOnClickListener(null);
        cancleBtnView = null;
    }
}
