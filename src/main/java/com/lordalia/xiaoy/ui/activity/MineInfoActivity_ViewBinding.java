/*
 * Looks up the phone title, top line, grid, focus-search layout and background image of a
 * MineInfoActivity by id and stores each in its field. Every lookup is required and typed, so a
 * missing id or a view of another class throws during construction. unbind nulls the same five
 * fields.
 */
package com.lordalia.xiaoy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.FocusSearchRelativeLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;

public class MineInfoActivity_ViewBinding implements Unbinder {
  private MineInfoActivity target;

  public MineInfoActivity_ViewBinding(MineInfoActivity target, View source) {
    this.target = target;

    target.titlePhone = Utils.findRequiredViewAsType(source, R.id.title_phone, "field 'titlePhone'", TextView.class);
    target.topLine = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'topLine'", ImageView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", VerticalGridView.class);
    target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", FocusSearchRelativeLayout.class);
    target.mainMineSdv = Utils.findRequiredViewAsType(source, R.id.main_mine_sdv, "field 'mainMineSdv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    MineInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above instead of running
    // again.
    this.target = null;

    target.titlePhone = null;
    target.topLine = null;
    target.gridview = null;
    target.relativelayout = null;
    target.mainMineSdv = null;
  }
}
