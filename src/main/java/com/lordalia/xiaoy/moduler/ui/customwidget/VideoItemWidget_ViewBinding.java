/*
 * Binds and releases VideoItemWidget's five view fields. The widget's constructor calls
 * ButterKnife.bind, which reaches this binding, and unbind may succeed only once.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;

public class VideoItemWidget_ViewBinding implements Unbinder {
  private VideoItemWidget target;

  public VideoItemWidget_ViewBinding(VideoItemWidget target, View source) {
    this.target = target;

    target.simmerBorder = Utils.findRequiredViewAsType(source, R.id.simmerBorder, "field 'simmerBorder'", BorderFrameLayout.class);
    // Must be a Fresco SimpleDraweeView, because bindVideo hands it to FrescoUtils.loadUrl.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoItemWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target cleared first, a repeated unbind fails with an exception instead of silently
    // succeeding.
    this.target = null;

    target.simmerBorder = null;
    target.ivPic = null;
    target.ivStatus = null;
    target.tvTitle = null;
    target.tvCount = null;
  }
}
