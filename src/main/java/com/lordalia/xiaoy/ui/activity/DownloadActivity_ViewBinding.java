/*
 * Connects the seven view fields of DownloadActivity to views found by id in the given root view,
 * and later clears them again. The constructor must run before any of those fields are used.
 * unbind may be called only once, because a second call throws.
 */
package com.lordalia.xiaoy.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownLoadButton;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownloadTopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  /**
   * Each lookup fails with an exception if the id is missing from source or the view is not of the
   * requested type, and the message names the field.
   */
  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    this.target = target;

    target.topTitleBar = Utils.findRequiredViewAsType(source, R.id.topTitleBar, "field 'topTitleBar'", DownloadTopTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", VerticalGridView.class);
    target.downCl = Utils.findRequiredViewAsType(source, R.id.down_cl, "field 'downCl'", ConstraintLayout.class);
    target.downClIv = Utils.findRequiredViewAsType(source, R.id.down_cl_iv, "field 'downClIv'", ImageView.class);
    target.downClTv = Utils.findRequiredViewAsType(source, R.id.down_cl_tv, "field 'downClTv'", TextView.class);
    target.downClBt = Utils.findRequiredViewAsType(source, R.id.down_cl_bt, "field 'downClBt'", DownLoadButton.class);
    target.downClBl = Utils.findRequiredViewAsType(source, R.id.down_cl_bl, "field 'downClBl'", BorderLayout.class);
  }

  @Override
  public void unbind() {
    DownloadActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleBar = null;
    target.mRecyclerView = null;
    target.downCl = null;
    target.downClIv = null;
    target.downClTv = null;
    target.downClBt = null;
    target.downClBl = null;
  }
}
