/*
 * Binds YCoinListActivity's balance label, recharge grid and background image by looking up each
 * id in the given root view with a required, typed lookup. The string argument names the field for
 * lookup error messages. unbind clears the stored target before nulling the three fields, so
 * calling it twice throws IllegalStateException.
 */
package com.lordalia.xiaoy.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;

public class YCoinListActivity_ViewBinding implements Unbinder {
  private YCoinListActivity target;

  public YCoinListActivity_ViewBinding(YCoinListActivity target, View source) {
    this.target = target;

    target.tvMyYcoin = Utils.findRequiredViewAsType(source, R.id.tv_my_ycoin, "field 'tvMyYcoin'", TextView.class);
    target.ycoinView = Utils.findRequiredViewAsType(source, R.id.ycoin_view, "field 'ycoinView'", VerticalGridView.class);
    target.mainMineSdv = Utils.findRequiredViewAsType(source, R.id.main_mine_sdv, "field 'mainMineSdv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    YCoinListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyYcoin = null;
    target.ycoinView = null;
    target.mainMineSdv = null;
  }
}
