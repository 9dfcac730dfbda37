/*
 * Binds EditNickNameDialog's views: the constructor finds each view by id in the source view and
 * writes it into the dialog's package-private fields, and unbind clears those fields again.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import butterknife.internal.Utils;

public class EditNickNameDialog_ViewBinding implements Unbinder {
  private EditNickNameDialog target;

  public EditNickNameDialog_ViewBinding(EditNickNameDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field name appears in that error message.
    target.newPsw1 = Utils.findRequiredViewAsType(source, R.id.new_psw1, "field 'newPsw1'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.submitBtnBorder = Utils.findRequiredViewAsType(source, R.id.submit_btn_border, "field 'submitBtnBorder'", BorderFrameLayout.class);
    target.cancleBtn = Utils.findRequiredViewAsType(source, R.id.cancle_btn, "field 'cancleBtn'", Button.class);
    target.cancleBtnBorder = Utils.findRequiredViewAsType(source, R.id.cancle_btn_border, "field 'cancleBtnBorder'", BorderFrameLayout.class);
    target.dialogBorder = Utils.findRequiredViewAsType(source, R.id.dialog_border, "field 'dialogBorder'", BorderFrameLayout.class);
  }

  @Override
  public void unbind() {
    EditNickNameDialog target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as used before the dialog's fields are
    // nulled.
    this.target = null;

    target.newPsw1 = null;
    target.submitBtn = null;
    target.submitBtnBorder = null;
    target.cancleBtn = null;
    target.cancleBtnBorder = null;
    target.dialogBorder = null;
  }
}
