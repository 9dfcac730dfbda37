/*
 * Sets VideoListItemView's five bound views by id and nulls them on unbind. The list layout must
 * define all five ids, or the lookup throws.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class VideoListItemView_ViewBinding implements Unbinder {
  private VideoListItemView target;

  public VideoListItemView_ViewBinding(VideoListItemView target, View source) {
    this.target = target;

    target.videoItemImg = Utils.findRequiredViewAsType(source, R.id.video_item_img, "field 'videoItemImg'", ImageView.class);
    target.vipItemIcon = Utils.findRequiredViewAsType(source, R.id.vip_item_icon, "field 'vipItemIcon'", ImageView.class);
    // Typed as BorderFrameLayout because the tile calls showBorder and hideBorder on it.
    target.videoItemBorder = Utils.findRequiredViewAsType(source, R.id.video_item_border, "field 'videoItemBorder'", BorderFrameLayout.class);
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemCountTv = Utils.findRequiredViewAsType(source, R.id.item_count_tv, "field 'itemCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.videoItemImg = null;
    target.vipItemIcon = null;
    target.videoItemBorder = null;
    target.itemTitleTv = null;
    target.itemCountTv = null;
  }
}
