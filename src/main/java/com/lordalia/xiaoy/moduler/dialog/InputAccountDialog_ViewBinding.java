/*
 * Binds an InputAccountDialog to its layout. It looks up the text field, the submit button and two
 * border frames by id and stores them on the dialog. The submit button gets two listeners: a
 * debounced click that calls onViewClicked and a focus change that calls onFocused. unbind clears
 * the fields and both listeners, and it may run only once.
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

public class InputAccountDialog_ViewBinding implements Unbinder {
  private InputAccountDialog target;

  private View submitBtnView;

  public InputAccountDialog_ViewBinding(final InputAccountDialog target, View source) {
    this.target = target;

    View view;
    target.newPsw1 = Utils.findRequiredViewAsType(source, R.id.new_psw1, "field 'newPsw1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn', method 'onViewClicked', and method 'onFocused'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    // One kept reference is enough for unbind because both listeners sit on the same button.
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View clickedView, boolean hasFocus) {
        target.onFocused(clickedView, hasFocus);
      }
    });
    target.submitBtnBorder = Utils.findRequiredViewAsType(source, R.id.submit_btn_border, "field 'submitBtnBorder'", BorderFrameLayout.class);
    target.dialogBorder = Utils.findRequiredViewAsType(source, R.id.dialog_border, "field 'dialogBorder'", BorderFrameLayout.class);
  }

  @Override
  public void unbind() {
    InputAccountDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of acting twice.
    this.target = null;

    target.newPsw1 = null;
    target.submitBtn = null;
    target.submitBtnBorder = null;
    target.dialogBorder = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView.setOnFocusChangeListener(null);
    submitBtnView = null;
  }
}
