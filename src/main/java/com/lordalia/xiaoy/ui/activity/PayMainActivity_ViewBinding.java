/*
 * Binding class for PayMainActivity: the constructor looks up each view by id in the source view
 * and assigns it to the matching field of the activity. unbind nulls those fields and drops the
 * activity reference. A second unbind call throws, because target is already null.
 */
package com.lordalia.xiaoy.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.ui.widget.PayItemLayout;

public class PayMainActivity_ViewBinding implements Unbinder {
  private PayMainActivity target;

  public PayMainActivity_ViewBinding(PayMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has a different type.
    target.payItemWechat = Utils.findRequiredViewAsType(source, R.id.pay_item_wechat, "field 'payItemWechat'", PayItemLayout.class);
    target.payItemAli = Utils.findRequiredViewAsType(source, R.id.pay_item_ali, "field 'payItemAli'", PayItemLayout.class);
    target.payItemQq = Utils.findRequiredViewAsType(source, R.id.pay_item_qq, "field 'payItemQq'", PayItemLayout.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.mainMineSdv = Utils.findRequiredViewAsType(source, R.id.main_mine_sdv, "field 'mainMineSdv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    PayMainActivity target = this.target;
    // A null target means unbind already ran, so repeated calls are rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payItemWechat = null;
    target.payItemAli = null;
    target.payItemQq = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.mainMineSdv = null;
  }
}
