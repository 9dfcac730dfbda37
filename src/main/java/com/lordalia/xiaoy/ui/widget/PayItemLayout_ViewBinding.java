/*
 * Assigns PayItemLayout's four bound views by id from the inflated layout and sets them back to
 * null on unbind.
 */
package com.lordalia.xiaoy.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class PayItemLayout_ViewBinding implements Unbinder {
  private PayItemLayout target;

  public PayItemLayout_ViewBinding(PayItemLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the requested class, so the layout
    // must contain all four views with these types.
    target.ivIndicate = Utils.findRequiredViewAsType(source, R.id.iv_indicate, "field 'ivIndicate'", ImageView.class);
    target.ivPayIcon = Utils.findRequiredViewAsType(source, R.id.iv_pay_icon, "field 'ivPayIcon'", ImageView.class);
    target.ivPayName = Utils.findRequiredViewAsType(source, R.id.iv_pay_name, "field 'ivPayName'", TextView.class);
    target.topLine = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'topLine'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayItemLayout target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIndicate = null;
    target.ivPayIcon = null;
    target.ivPayName = null;
    target.topLine = null;
  }
}
