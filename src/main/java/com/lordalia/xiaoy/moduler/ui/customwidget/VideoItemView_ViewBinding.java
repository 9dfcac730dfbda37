/*
 * Assigns and clears VideoItemView's five bound fields, looked up by id in the view the tile
 * inflated. ButterKnife.bind in that class reaches this binding.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class VideoItemView_ViewBinding implements Unbinder {
  private VideoItemView target;

  public VideoItemView_ViewBinding(VideoItemView target, View source) {
    this.target = target;

    target.videoItemImg = Utils.findRequiredViewAsType(source, R.id.video_item_img, "field 'videoItemImg'", ImageView.class);
    target.vipItemIcon = Utils.findRequiredViewAsType(source, R.id.vip_item_icon, "field 'vipItemIcon'", ImageView.class);
    // Must be a BorderFrameLayout, since VideoItemView calls showBorder and hideBorder on it. A
    // view of another type makes the lookup throw.
    target.videoItemBorder = Utils.findRequiredViewAsType(source, R.id.video_item_border, "field 'videoItemBorder'", BorderFrameLayout.class);
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemCountTv = Utils.findRequiredViewAsType(source, R.id.item_count_tv, "field 'itemCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields makes any second unbind throw
    // IllegalStateException.
    this.target = null;

    target.videoItemImg = null;
    target.vipItemIcon = null;
    target.videoItemBorder = null;
    target.itemTitleTv = null;
    target.itemCountTv = null;
  }
}
