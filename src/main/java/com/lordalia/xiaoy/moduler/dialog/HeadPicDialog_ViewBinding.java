/*
 * Finds the grid and the dialog border by id in the given source and stores them on the
 * HeadPicDialog; unbind nulls both fields and throws IllegalStateException on a second call.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.GridViewTV;

public class HeadPicDialog_ViewBinding implements Unbinder {
  private HeadPicDialog target;

  public HeadPicDialog_ViewBinding(HeadPicDialog target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridViewTV.class);
    target.dialogBorder = Utils.findRequiredViewAsType(source, R.id.dialog_border, "field 'dialogBorder'", BorderFrameLayout.class);
  }

  @Override
  public void unbind() {
    HeadPicDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat unbind is caught by the check above.
    this.target = null;

    target.gridview = null;
    target.dialogBorder = null;
  }
}
