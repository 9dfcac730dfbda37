/*
 * Fills the three bound view fields of HomeClassifyFragment from a view tree and clears them again
 * on unbind. findRequiredViewAsType throws when an id is missing or the view has another type.
 * ButterKnife.bind returns this binder, and the fragment calls unbind in onDestroyView.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.GridViewTV;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.NewNavigationBar;

public class HomeClassifyFragment_ViewBinding implements Unbinder {
  private HomeClassifyFragment target;

  public HomeClassifyFragment_ViewBinding(HomeClassifyFragment target, View source) {
    this.target = target;

    target.newNavigationBar = Utils.findRequiredViewAsType(source, R.id.lefttab, "field 'newNavigationBar'", NewNavigationBar.class);
    target.leftConstraint = Utils.findRequiredViewAsType(source, R.id.leftConstraint, "field 'leftConstraint'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", GridViewTV.class);
  }

  @Override
  public void unbind() {
    HomeClassifyFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newNavigationBar = null;
    target.leftConstraint = null;
    target.mRecyclerView = null;
  }
}
