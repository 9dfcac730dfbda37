/*
 * Binds YCoinDetailActivity's grid, background image and empty view by looking up each id in the
 * given root view with a required, typed lookup. The string argument names the field for lookup
 * error messages. unbind clears the stored target first and then nulls all three fields, so a
 * second call finds no target and throws IllegalStateException.
 */
package com.lordalia.xiaoy.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.ui.widget.EmptyView;

public class YCoinDetailActivity_ViewBinding implements Unbinder {
  private YCoinDetailActivity target;

  public YCoinDetailActivity_ViewBinding(YCoinDetailActivity target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", VerticalGridView.class);
    target.mainMineSdv = Utils.findRequiredViewAsType(source, R.id.main_mine_sdv, "field 'mainMineSdv'", SimpleDraweeView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    YCoinDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.mainMineSdv = null;
    target.emptyView = null;
  }
}
