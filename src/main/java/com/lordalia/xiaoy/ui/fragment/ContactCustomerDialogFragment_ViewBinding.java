/*
 * Generated ButterKnife binding for ContactCustomerDialogFragment. The constructor finds each
 * bound id in the root view, checks its type and stores it on the fragment, and throws if a
 * required view is missing. unbind() nulls the same eight fields. No listeners are attached here,
 * so there is nothing else to clear.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.youth.banner.Banner;

public class ContactCustomerDialogFragment_ViewBinding implements Unbinder {
  private ContactCustomerDialogFragment target;

  public ContactCustomerDialogFragment_ViewBinding(ContactCustomerDialogFragment target,
      View source) {
    this.target = target;

    target.wxTipText = Utils
        .findRequiredViewAsType(source, R.id.wx_tip_text, "field 'wxTipText'", TextView.class);
    target.titlePhone = Utils
        .findRequiredViewAsType(source, R.id.title_phone, "field 'titlePhone'", TextView.class);
    target.topLine = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'topLine'", ImageView.class);
    target.ivWechatQr = Utils.findRequiredViewAsType(source, R.id.iv_wechat_qr, "field 'ivWechatQr'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", RelativeLayout.class);
    target.mainMineSdv = Utils.findRequiredViewAsType(source, R.id.main_mine_sdv, "field 'mainMineSdv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    ContactCustomerDialogFragment target = this.target;
    // Each instance unbinds once; target is cleared on the first call, so a second call throws.
    // The fragment's onDestroyView calls this once for each binding made in onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxTipText = null;
    target.titlePhone = null;
    target.topLine = null;
    target.ivWechatQr = null;
    target.banner = null;
    target.radioGroup = null;
    target.phone = null;
    target.mainMineSdv = null;
  }
}
