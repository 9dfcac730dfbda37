/*
 * Wires a FindPswByPhoneDialog to its layout. The constructor looks up each view by id in the
 * given source and stores it on the dialog's fields. Clicks on the code button and on the submit
 * button both go to the dialog's single onViewClicked handler. The two clickable views are kept
 * here so unbind can detach their listeners; unbind also clears every field it set and may run
 * only once.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.widget.GetCodeView;

public class FindPswByPhoneDialog_ViewBinding implements Unbinder {
  private FindPswByPhoneDialog target;

  /**
   * Held only so unbind can take the click listener off this button; the dialog's own field is
   * nulled separately.
   */
  private View numBtnView;

  private View submitBtnView;

  public FindPswByPhoneDialog_ViewBinding(final FindPswByPhoneDialog target, View source) {
    this.target = target;

    View view;
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.numEdt = Utils.findRequiredViewAsType(source, R.id.num_edt, "field 'numEdt'", EditText.class);
    // One lookup serves both the field and the click hookup. findRequiredView throws if the layout
    // lacks this id, so a missing view fails at bind time rather than surfacing later as a null.
    view = Utils.findRequiredView(source, R.id.num_btn, "field 'numBtn' and method 'onViewClicked'");
    target.numBtn = Utils.castView(view, R.id.num_btn, "field 'numBtn'", GetCodeView.class);
    numBtnView = view;
    // Both buttons call the same handler with the clicked view, so onViewClicked has to tell them
    // apart by id. The debouncing listener collapses rapid repeat clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.dialogBorder = Utils.findRequiredViewAsType(source, R.id.dialog_border, "field 'dialogBorder'", BorderFrameLayout.class);
    target.numBtnBorder = Utils.findRequiredViewAsType(source, R.id.num_btn_border, "field 'numBtnBorder'", BorderFrameLayout.class);
    target.submitBtnBorder = Utils.findRequiredViewAsType(source, R.id.submit_btn_border, "field 'submitBtnBorder'", BorderFrameLayout.class);
  }

  @Override
  public void unbind() {
    FindPswByPhoneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above instead of nulling an
    // already cleared dialog.
    this.target = null;

    target.textPhone = null;
    target.numEdt = null;
    target.numBtn = null;
    target.submitBtn = null;
    target.dialogBorder = null;
    target.numBtnBorder = null;
    target.submitBtnBorder = null;

    numBtnView.setOnClickListener(null);
    numBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
