/*
 * Holds the view references that ButterKnife.bind(this, rootView) fills in for EmptyView. The
 * constructor looks up each bound id in the inflated root and writes the view into the widget's
 * fields, and unbind clears them again.
 */
package com.lordalia.xiaoy.ui.widget;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownLoadButton;

public class EmptyView_ViewBinding implements Unbinder {
  private EmptyView target;

  public EmptyView_ViewBinding(EmptyView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type, so a
    // layout without these ids fails at construction.
    target.downClIv = Utils.findRequiredViewAsType(source, R.id.down_cl_iv, "field 'downClIv'", ImageView.class);
    target.downClTv = Utils.findRequiredViewAsType(source, R.id.down_cl_tv, "field 'downClTv'", TextView.class);
    target.downClBt = Utils.findRequiredViewAsType(source, R.id.down_cl_bt, "field 'downClBt'", DownLoadButton.class);
    target.downClBl = Utils.findRequiredViewAsType(source, R.id.down_cl_bl, "field 'downClBl'", BorderLayout.class);
    target.downCl = Utils.findRequiredViewAsType(source, R.id.down_cl, "field 'downCl'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    EmptyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws instead of running again.
    this.target = null;

    target.downClIv = null;
    target.downClTv = null;
    target.downClBt = null;
    target.downClBl = null;
    target.downCl = null;
  }
}
