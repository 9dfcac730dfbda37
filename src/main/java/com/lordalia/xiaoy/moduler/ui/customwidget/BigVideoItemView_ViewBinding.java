/*
 * Fills and clears the view fields of a BigVideoItemView. The constructor looks up each required
 * child by id under the given root and casts it; unbind nulls those fields and drops the target.
 * ButterKnife.bind creates this object, so every id here must exist in the inflated layout.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class BigVideoItemView_ViewBinding implements Unbinder {
  private BigVideoItemView target;

  public BigVideoItemView_ViewBinding(BigVideoItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type, and uses the
    // quoted field name in its message.
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.videoItemTitle = Utils.findRequiredViewAsType(source, R.id.video_item_title, "field 'videoItemTitle'", TextView.class);
    target.videoItemDetail = Utils.findRequiredViewAsType(source, R.id.video_item_detail, "field 'videoItemDetail'", TextView.class);
    target.itemLin = Utils.findRequiredViewAsType(source, R.id.item_lin, "field 'itemLin'", RelativeLayout.class);
    target.border = Utils.findRequiredViewAsType(source, R.id.border, "field 'border'", BorderFrameLayout.class);
    target.bigItemVip = Utils.findRequiredViewAsType(source, R.id.big_item_vip, "field 'bigItemVip'", ImageView.class);
  }

  @Override
  public void unbind() {
    BigVideoItemView target = this.target;
    // A second unbind call finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;
    target.videoItemTitle = null;
    target.videoItemDetail = null;
    target.itemLin = null;
    target.border = null;
    target.bigItemVip = null;
  }
}
