/*
 * Binds an IDCardDialog to its layout. Each required view is looked up by id and stored on the
 * dialog. Clicks on the submit and cancel buttons are forwarded through a debouncing listener to
 * the dialog's onViewClicked, which chooses by view id. unbind reverses this once: it nulls every
 * field and detaches both click listeners, and a repeat call throws.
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

public class IDCardDialog_ViewBinding implements Unbinder {
  private IDCardDialog target;

  /**
   * Held only so unbind can take the click listener off the button.
   */
  private View submitBtnView;

  private View cancleBtnView;

  public IDCardDialog_ViewBinding(final IDCardDialog target, View source) {
    this.target = target;

    View view;
    target.newPsw1 = Utils.findRequiredViewAsType(source, R.id.new_psw1, "field 'newPsw1'", EditText.class);
    target.newPsw2 = Utils.findRequiredViewAsType(source, R.id.new_psw2, "field 'newPsw2'", EditText.class);
    // findRequiredView throws if the id is absent from the layout, so a layout without this button
    // fails during binding.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.submitBtnBorder = Utils.findRequiredViewAsType(source, R.id.submit_btn_border, "field 'submitBtnBorder'", BorderFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cancle_btn, "field 'cancleBtn' and method 'onViewClicked'");
    target.cancleBtn = Utils.castView(view, R.id.cancle_btn, "field 'cancleBtn'", Button.class);
    cancleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cancleBtnBorder = Utils.findRequiredViewAsType(source, R.id.cancle_btn_border, "field 'cancleBtnBorder'", BorderFrameLayout.class);
    target.dialogBorder = Utils.findRequiredViewAsType(source, R.id.dialog_border, "field 'dialogBorder'", BorderFrameLayout.class);
  }

  @Override
  public void unbind() {
    IDCardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a second unbind trips the check above.
    this.target = null;

    target.newPsw1 = null;
    target.newPsw2 = null;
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
