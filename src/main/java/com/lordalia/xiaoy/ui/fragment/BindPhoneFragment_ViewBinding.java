/*
 * Generated ButterKnife binding for BindPhoneFragment. The constructor looks up each bound id in
 * the given root view, checks it against the field type and stores it on the fragment. It also
 * attaches focus listeners on the get-code and submit views that forward to onFocusedChanged.
 * unbind() reverses this by nulling every field and removing both listeners. One instance is made
 * per ButterKnife.bind call, and each instance can be unbound once.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.widget.GetCodeView;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  /**
   * Kept only so unbind can detach the focus listeners from these views.
   */
  private View getCodeView;

  private View submitView;

  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.titlePhone = Utils
        .findRequiredViewAsType(source, R.id.title_phone, "field 'titlePhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // findRequiredView throws if the id is missing from the layout, using this description in its
    // message; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onFocusedChanged'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", GetCodeView.class);
    getCodeView = view;
    // The anonymous listener captures the constructor's final target parameter, not the field, so
    // nulling this.target alone would not stop it calling the fragment; unbind clears the listener
    // explicitly.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusedChanged(v, hasFocus);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onFocusedChanged'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusedChanged(v, hasFocus);
      }
    });
    target.topLine = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'topLine'", ImageView.class);
    target.getCodeBorder = Utils.findRequiredViewAsType(source, R.id.get_code_border, "field 'getCodeBorder'", BorderFrameLayout.class);
    target.btnSubmitCodeBorder = Utils.findRequiredViewAsType(source, R.id.btn_submit_code_border, "field 'btnSubmitCodeBorder'", BorderFrameLayout.class);
    target.mainMineSdv = Utils.findRequiredViewAsType(source, R.id.main_mine_sdv, "field 'mainMineSdv'", SimpleDraweeView.class);
    target.iconSceneMask = Utils.findRequiredViewAsType(source, R.id.icon_scene_mask, "field 'iconSceneMask'", ImageView.class);
  }

  @Override
  public void unbind() {
    BindPhoneFragment target = this.target;
    // A second unbind on the same instance throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlePhone = null;
    target.etPhone = null;
    target.getCode = null;
    target.etCode = null;
    target.btnSubmit = null;
    target.topLine = null;
    target.getCodeBorder = null;
    target.btnSubmitCodeBorder = null;
    target.mainMineSdv = null;
    target.iconSceneMask = null;

    getCodeView.setOnFocusChangeListener(null);
    getCodeView = null;
    submitView.setOnFocusChangeListener(null);
    submitView = null;
  }
}
