/*
 * Connects a NewPassWordDialog to its layout: it finds the two password fields, the submit button
 * and both border frames by id, stores them in the dialog's fields and routes submit clicks to
 * onViewClicked. unbind reverses this by nulling the fields and detaching the click listener, and
 * it may be called only once.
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

public class NewPassWordDialog_ViewBinding implements Unbinder {
    private NewPassWordDialog target;

    /**
     * Kept apart from the dialog's field so unbind can still remove the listener after that field
     * is nulled.
     */
    private View submitBtnView;

    public NewPassWordDialog_ViewBinding(final NewPassWordDialog target, View source) {
        this.target = target;

        View view;
        target.newPsw1 = Utils.findRequiredViewAsType(source, R.id.new_psw1, "field 'newPsw1'", EditText.class);
        target.newPsw2 = Utils.findRequiredViewAsType(source, R.id.new_psw2, "field 'newPsw2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
        submitBtnView = view;
        // The debouncing listener ignores further clicks until the main thread has processed the
        // current one, so a quick double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.submitBtnBorder = Utils.findRequiredViewAsType(source, R.id.submit_btn_border, "field 'submitBtnBorder'",
                BorderFrameLayout.class);
        target.dialogBorder = Utils.findRequiredViewAsType(source, R.id.dialog_border, "field 'dialogBorder'",
                BorderFrameLayout.class);
    }

    @Override
    public void unbind() {
        NewPassWordDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newPsw1 = null;
        target.newPsw2 = null;
        target.submitBtn = null;
        target.submitBtnBorder = null;
        target.dialogBorder = null;

        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}
