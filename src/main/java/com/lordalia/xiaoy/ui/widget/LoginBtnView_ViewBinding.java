/*
 * Binds LoginBtnView's icon and name fields by id from the inflated layout and clears them on
 * unbind. A missing or wrongly typed view throws during construction, and a second unbind throws
 * IllegalStateException.
 */
package com.lordalia.xiaoy.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class LoginBtnView_ViewBinding implements Unbinder {
  private LoginBtnView target;

  public LoginBtnView_ViewBinding(LoginBtnView target, View source) {
    this.target = target;

    target.btnIcon = Utils.findRequiredViewAsType(source, R.id.btn_icon, "field 'btnIcon'", ImageView.class);
    target.btnName = Utils.findRequiredViewAsType(source, R.id.btn_name, "field 'btnName'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginBtnView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnIcon = null;
    target.btnName = null;
  }
}
