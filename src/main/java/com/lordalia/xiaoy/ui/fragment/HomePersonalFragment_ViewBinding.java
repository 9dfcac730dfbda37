/*
 * Binds HomePersonalFragment's annotated view fields to views found by id under a root view, and
 * clears them on unbind. The constructor fills each field, checking its type where one is
 * declared; unbind nulls the same fields and turns a second call into an error.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.FocusSearchRelativeLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;

public class HomePersonalFragment_ViewBinding implements Unbinder {
  private HomePersonalFragment target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from the layout or
   * the view has the wrong type, so a layout change breaks here at bind time instead of later.
   */
  public HomePersonalFragment_ViewBinding(HomePersonalFragment target, View source) {
    this.target = target;

    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    target.loginBorder = Utils.findRequiredViewAsType(source, R.id.login_border, "field 'loginBorder'", BorderFrameLayout.class);
    target.focusSearch = Utils.findRequiredViewAsType(source, R.id.focus_search, "field 'focusSearch'", FocusSearchRelativeLayout.class);
    target.llNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'llNoLogin'", LinearLayout.class);
    target.llHasLogin = Utils.findRequiredViewAsType(source, R.id.ll_has_login, "field 'llHasLogin'", ConstraintLayout.class);
    target.tvYCoin = Utils.findRequiredViewAsType(source, R.id.tv_y_coin, "field 'tvYCoin'", TextView.class);
    target.btnYcoinBorder = Utils.findRequiredViewAsType(source, R.id.btn_ycoin_border, "field 'btnYcoinBorder'", BorderFrameLayout.class);
    target.gridBtns = Utils.findRequiredViewAsType(source, R.id.grid_btns, "field 'gridBtns'", HorizontalGridView.class);
    target.btnBuyYcoin = Utils.findRequiredViewAsType(source, R.id.btn_buy_ycoin, "field 'btnBuyYcoin'", Button.class);
    target.btnBuyVip = Utils.findRequiredViewAsType(source, R.id.btn_buy_vip, "field 'btnBuyVip'", Button.class);
    target.btnVipBorder = Utils.findRequiredViewAsType(source, R.id.btn_vip_border, "field 'btnVipBorder'", BorderFrameLayout.class);
    target.vipTime = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'vipTime'", TextView.class);
    target.vipTimeOut = Utils.findRequiredViewAsType(source, R.id.vip_time_out, "field 'vipTimeOut'", TextView.class);
    target.buyVipTip = Utils.findRequiredViewAsType(source, R.id.buy_vip_tip, "field 'buyVipTip'", TextView.class);
    // verticalLine is declared as a plain View, so only presence is checked and no cast is made.
    target.verticalLine = Utils.findRequiredView(source, R.id.vertical_line, "field 'verticalLine'");
  }

  @Override
  public void unbind() {
    HomePersonalFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a later unbind call hits the check
    // above.
    this.target = null;

    target.loginBtn = null;
    target.loginBorder = null;
    target.focusSearch = null;
    target.llNoLogin = null;
    target.llHasLogin = null;
    target.tvYCoin = null;
    target.btnYcoinBorder = null;
    target.gridBtns = null;
    target.btnBuyYcoin = null;
    target.btnBuyVip = null;
    target.btnVipBorder = null;
    target.vipTime = null;
    target.vipTimeOut = null;
    target.buyVipTip = null;
    target.verticalLine = null;
  }
}
