/*
 * Binding class for PayQrActivity: the constructor resolves each view by id in the source view and
 * stores it in the matching field of the activity. This includes several views that the activity's
 * shown code never reads, such as llQr, phone, tvFrom and rlPhone. unbind nulls every bound field
 * and releases the activity. Because target is cleared on the first call, a second call throws.
 * Each field name in the constructor must match a view declared in the activity's layout with the
 * listed type.
 */
package com.lordalia.xiaoy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.youth.banner.Banner;

public class PayQrActivity_ViewBinding implements Unbinder {
  private PayQrActivity target;

  /**
   * Each lookup throws if its id is missing from the source view or has a different view type, and
   * the message carries the quoted field name. An incomplete layout therefore fails here at bind
   * time instead of later when a field is used.
   */
  public PayQrActivity_ViewBinding(PayQrActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivPayQr = Utils.findRequiredViewAsType(source, R.id.iv_pay_qr, "field 'ivPayQr'", ImageView.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    target.llQr = Utils.findRequiredViewAsType(source, R.id.ll_qr, "field 'llQr'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", RelativeLayout.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.mainMineSdv = Utils.findRequiredViewAsType(source, R.id.main_mine_sdv, "field 'mainMineSdv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    PayQrActivity target = this.target;
    // A null target means the bindings were already cleared, so the second call raises
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, and the local copy is used for the
    // remaining assignments.
    this.target = null;

    target.title = null;
    target.ivPayQr = null;
    target.tipText = null;
    target.llQr = null;
    target.banner = null;
    target.radioGroup = null;
    target.phone = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvFrom = null;
    target.rlPhone = null;
    target.mainMineSdv = null;
  }
}
