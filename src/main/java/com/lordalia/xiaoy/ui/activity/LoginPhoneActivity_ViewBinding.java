/*
 * Binds the views of a LoginPhoneActivity to its fields from a given root view, and can undo that
 * binding. The constructor looks up each required view by id and casts it to the field's type. For
 * the get-code and submit views it also keeps the untyped View and routes their focus changes to
 * the activity's onFocusedChanged. unbind may run once after construction: it drops the target,
 * nulls every bound field and removes both focus listeners, so those views stop calling back into
 * the activity.
 */
package com.lordalia.xiaoy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.widget.GetCodeView;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  private LoginPhoneActivity target;

  /**
   * Held only so unbind can remove the focus listener attached to the get-code view.
   */
  private View getCodeView;

  /**
   * Held only so unbind can remove the focus listener attached to the submit button.
   */
  private View btnSubmitView;

  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    View view;
    // Fetched untyped first so one reference can be cast into the field and also given a listener;
    // findRequiredView throws if the id is not under source.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onFocusedChanged'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", GetCodeView.class);
    getCodeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusedChanged(focusedView, hasFocus);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onFocusedChanged'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusedChanged(focusedView, hasFocus);
      }
    });
    target.getCodeBorder = Utils.findRequiredViewAsType(source, R.id.get_code_border, "field 'getCodeBorder'", BorderFrameLayout.class);
    target.btnSubmitCodeBorder = Utils.findRequiredViewAsType(source, R.id.btn_submit_code_border, "field 'btnSubmitCodeBorder'", BorderFrameLayout.class);
    target.mainMineSdv = Utils.findRequiredViewAsType(source, R.id.main_mine_sdv, "field 'mainMineSdv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    LoginPhoneActivity target = this.target;
    // Because target is nulled below, a second unbind throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.getCode = null;
    target.etCode = null;
    target.btnSubmit = null;
    target.getCodeBorder = null;
    target.btnSubmitCodeBorder = null;
    target.mainMineSdv = null;

    getCodeView.setOnFocusChangeListener(null);
    getCodeView = null;
    btnSubmitView.setOnFocusChangeListener(null);
    btnSubmitView = null;
  }
}
