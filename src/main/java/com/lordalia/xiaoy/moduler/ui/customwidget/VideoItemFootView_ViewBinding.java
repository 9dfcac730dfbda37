/*
 * Fills and clears VideoItemFootView's three bound view fields by id. ButterKnife.bind in that
 * class's constructor reaches this binding, and unbind may succeed only once.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class VideoItemFootView_ViewBinding implements Unbinder {
  private VideoItemFootView target;

  public VideoItemFootView_ViewBinding(VideoItemFootView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so the
    // layout must contain all three.
    target.findMoreIv = Utils.findRequiredViewAsType(source, R.id.find_more_iv, "field 'findMoreIv'", ImageView.class);
    target.footViewMore = Utils.findRequiredViewAsType( source, R.id.foot_view_more, "field 'footViewMore'", TextView.class);
    target.footViewCount = Utils.findRequiredViewAsType(source, R.id.foot_view_count, "field 'footViewCount'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoItemFootView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.findMoreIv = null;
    target.footViewMore = null;
    target.footViewCount = null;
  }
}
