/*
 * Fills the three bound view fields of HomeMineFragment from a view tree and nulls them on unbind.
 * findRequiredViewAsType throws when an id is missing or has the wrong type. The fragment calls
 * unbind in onDestroyView and rebinds in onCreateView.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.ui.widget.HomeTabBottomLayout;

public class HomeMineFragment_ViewBinding implements Unbinder {
  private HomeMineFragment target;

  public HomeMineFragment_ViewBinding(HomeMineFragment target, View source) {
    this.target = target;

    target.homeMineCL = Utils.findRequiredViewAsType(source, R.id.homeMineCL, "field 'homeMineCL'", ConstraintLayout.class);
    target.homeMineRV = Utils.findRequiredViewAsType(source, R.id.homeMineRV, "field 'homeMineRV'", HorizontalGridView.class);
    target.homeButtomLayout = Utils.findRequiredViewAsType(source, R.id.homeButtomLayout, "field 'homeButtomLayout'", HomeTabBottomLayout.class);
  }

  @Override
  public void unbind() {
    HomeMineFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeMineCL = null;
    target.homeMineRV = null;
    target.homeButtomLayout = null;
  }
}
