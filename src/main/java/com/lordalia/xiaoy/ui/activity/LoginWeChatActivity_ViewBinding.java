package com.lordalia.xiaoy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.youth.banner.Banner;

/**
 * Binds the QR image, banner and indicator group; all three ids must exist in the layout or
 * binding throws.
 */
public class LoginWeChatActivity_ViewBinding implements Unbinder {
  private LoginWeChatActivity target;

  public LoginWeChatActivity_ViewBinding(LoginWeChatActivity target, View source) {
    this.target = target;

    target.ivWechatQr = Utils.findRequiredViewAsType(source, R.id.iv_wechat_qr, "field 'ivWechatQr'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    LoginWeChatActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWechatQr = null;
    target.banner = null;
    target.radioGroup = null;
  }
}
