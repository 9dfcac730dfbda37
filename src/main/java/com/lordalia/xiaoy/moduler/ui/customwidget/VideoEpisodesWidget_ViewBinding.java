/*
 * Fills and clears the three ButterKnife-bound view fields of an episode cell. The constructor
 * looks up each view by id in the source view and fails if one is missing or has the wrong type.
 * unbind nulls the fields and may run only once.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class VideoEpisodesWidget_ViewBinding implements Unbinder {

  private VideoEpisodesWidget target;

  public VideoEpisodesWidget_ViewBinding(VideoEpisodesWidget target, View source) {
    this.target = target;

    target.simmerBorder = Utils.findRequiredViewAsType(source, R.id.simmerBorder, "field 'simmerBorder'", BorderFrameLayout.class);
    target.tvEpisodes = Utils.findRequiredViewAsType(source, R.id.tv_episodes, "field 'tvEpisodes'", TextView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoEpisodesWidget target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simmerBorder = null;
    target.tvEpisodes = null;
    target.vipIcon = null;
  }
}
