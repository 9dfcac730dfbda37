/*
 * Looks up the views of ModifyBindPhoneFragment's layout by id and stores them in the fragment's
 * fields. Clicks and focus changes on the get-code, next and no-code controls are routed to the
 * fragment's onViewClicked and onFocusedChanged. unbind clears every field and listener set here,
 * and may run only once per binding.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.widget.GetCodeView;

public class ModifyBindPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the binding as cleared.
   */
  private ModifyBindPhoneFragment target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * fragment's fields are nulled.
   */
  private View getCodeView;

  private View nextBtView;

  private View noCodeBtView;

  public ModifyBindPhoneFragment_ViewBinding(final ModifyBindPhoneFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.loginActivityBck1 = Utils.findRequiredViewAsType(source, R.id.login_activity_bck1, "field 'loginActivityBck1'", ImageView.class);
    target.loginActivityBck2 = Utils.findRequiredViewAsType(source, R.id.login_activity_bck2, "field 'loginActivityBck2'", ImageView.class);
    target.bindPhoneTv = Utils.findRequiredViewAsType(source, R.id.bind_phone_tv, "field 'bindPhoneTv'", TextView.class);
    target.loginEdPsd = Utils.findRequiredViewAsType(source, R.id.login_ed_psd, "field 'loginEdPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode', method 'onViewClicked', and method 'onFocusedChanged'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", GetCodeView.class);
    getCodeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three controls call the same onViewClicked, with the clicked view as argument.
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusedChanged(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_bt, "field 'nextBt', method 'onViewClicked', and method 'onFocusedChanged'");
    target.nextBt = Utils.castView(view, R.id.next_bt, "field 'nextBt'", Button.class);
    nextBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusedChanged(v, hasFocus);
      }
    });
    target.nextBtBorder = Utils.findRequiredViewAsType(source, R.id.next_bt_border, "field 'nextBtBorder'", BorderFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.no_code_bt, "field 'noCodeBt', method 'onViewClicked', and method 'onFocusedChanged'");
    target.noCodeBt = Utils.castView(view, R.id.no_code_bt, "field 'noCodeBt'", Button.class);
    noCodeBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusedChanged(v, hasFocus);
      }
    });
    target.noCodeBtBorder = Utils.findRequiredViewAsType(source, R.id.no_code_bt_border, "field 'noCodeBtBorder'", BorderFrameLayout.class);
    target.getCodeBorder = Utils.findRequiredViewAsType(source, R.id.get_code_border, "field 'getCodeBorder'", BorderFrameLayout.class);
  }

  @Override
  public void unbind() {
    ModifyBindPhoneFragment target = this.target;
    // A second unbind throws here instead of dereferencing the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginActivityBck1 = null;
    target.loginActivityBck2 = null;
    target.bindPhoneTv = null;
    target.loginEdPsd = null;
    target.getCode = null;
    target.nextBt = null;
    target.nextBtBorder = null;
    target.noCodeBt = null;
    target.noCodeBtBorder = null;
    target.getCodeBorder = null;

    // Detaching the listeners removes the anonymous classes, which hold the fragment, from the
    // views.
    getCodeView.setOnClickListener(null);
    getCodeView.setOnFocusChangeListener(null);
    getCodeView = null;
    nextBtView.setOnClickListener(null);
    nextBtView.setOnFocusChangeListener(null);
    nextBtView = null;
    noCodeBtView.setOnClickListener(null);
    noCodeBtView.setOnFocusChangeListener(null);
    noCodeBtView = null;
  }
}
