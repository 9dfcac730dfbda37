/*
 * Fills and clears the five view fields of VideoHeadView by id: the grid, the root layout, the VIP
 * button, the player and the badge image. Each lookup fails if the view is missing from the source
 * or has another type, so the layout must contain all five ids. unbind nulls the fields and the
 * stored target, and a second call throws.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.ui.widget.XyPlayerView;

public class VideoHeadView_ViewBinding implements Unbinder {

  private VideoHeadView target;

  public VideoHeadView_ViewBinding(VideoHeadView target, View source) {
    this.target = target;

    target.rightGridview = Utils.findRequiredViewAsType(source, R.id.right_gridview, "field 'rightGridview'", VerticalGridView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.vipButton = Utils.findRequiredViewAsType(source, R.id.vip_button, "field 'vipButton'", VipItem.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", XyPlayerView.class);
    target.headViewIv = Utils.findRequiredViewAsType(source, R.id.head_view_iv, "field 'headViewIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoHeadView target = this.target;
    // Because the target is cleared right after this check, any repeated unbind fails here instead
    // of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightGridview = null;
    target.rootLayout = null;
    target.vipButton = null;
    target.playerView = null;
    target.headViewIv = null;
  }
}
