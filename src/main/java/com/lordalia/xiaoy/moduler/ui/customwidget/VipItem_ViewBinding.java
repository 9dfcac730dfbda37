/*
 * Looks up and clears VipItem's three bound views. VipItem binds against its inflated root before
 * adding it, and unbind may succeed only once.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class VipItem_ViewBinding implements Unbinder {
  private VipItem target;

  public VipItem_ViewBinding(VipItem target, View source) {
    this.target = target;

    target.vipTimeTv = Utils.findRequiredViewAsType(source, R.id.vip_time_tv, "field 'vipTimeTv'", TextView.class);
    // Must be a RelativeLayout. It is the card that VipItem rotates on focus.
    target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    target.vipText = Utils.findRequiredViewAsType(source, R.id.vip_text, "field 'vipText'", TextView.class);
  }

  @Override
  public void unbind() {
    VipItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind throw.
    this.target = null;

    target.vipTimeTv = null;
    target.rlVip = null;
    target.vipText = null;
  }
}
