/*
 * Connects each @BindView field of VideoDetailsActivity to its view in the given layout and clears
 * those fields again. The constructor fills every field by id. unbind nulls the fields and
 * releases the activity, and only one unbind call is allowed.
 */
package com.lordalia.xiaoy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, where it is set to null to mark the bindings as
   * cleared.
   */
  private VideoDetailsActivity target;

  /**
   * Each lookup is required: Butterknife throws when the id is missing or the view has another
   * type. The description names the field in that error.
   */
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target, View source) {
    this.target = target;

    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvVideoDesc = Utils.findRequiredViewAsType(source, R.id.tv_video_desc, "field 'tvVideoDesc'", TextView.class);
    target.rvRecommendVideo = Utils.findRequiredViewAsType(source, R.id.rv_recommend_video, "field 'rvRecommendVideo'", HorizontalGridView.class);
    target.rvEpisodes = Utils.findRequiredViewAsType(source, R.id.rv_episodes, "field 'rvEpisodes'", HorizontalGridView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", HorizontalGridView.class);
    target.mainMineSdv = Utils.findRequiredViewAsType(source, R.id.main_mine_sdv, "field 'mainMineSdv'", SimpleDraweeView.class);
    target.detailsIcon = Utils.findRequiredViewAsType(source, R.id.details_icon, "field 'detailsIcon'", ImageView.class);
    target.llBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_base_info, "field 'llBaseInfo'", LinearLayout.class);
    target.llEpisodes = Utils.findRequiredViewAsType(source, R.id.ll_episodes, "field 'llEpisodes'", LinearLayout.class);
  }

  /**
   * The target is cleared before the fields are nulled, so a second call finds null and throws
   * instead of running twice.
   */
  @Override
  public void unbind() {
    VideoDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoTitle = null;
    target.tvYear = null;
    target.tvStatus = null;
    target.tvCount = null;
    target.tvVideoDesc = null;
    target.rvRecommendVideo = null;
    target.rvEpisodes = null;
    target.ivVip = null;
    target.ivPic = null;
    target.rvTab = null;
    target.mainMineSdv = null;
    target.detailsIcon = null;
    target.llBaseInfo = null;
    target.llEpisodes = null;
  }
}
