/*
 * Fills the five @BindView fields of AppUninstallActivity by finding each id in the source view
 * and checking its type, and sets them back to null on unbind. The constructor has to run before
 * any of those fields are read. unbind works once: it sets target to null, so a second call throws
 * IllegalStateException.
 */
package com.lordalia.xiaoy.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownLoadButton;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownloadTopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.ui.widget.EmptyView;

public class AppUninstallActivity_ViewBinding implements Unbinder {
  private AppUninstallActivity target;

  public AppUninstallActivity_ViewBinding(AppUninstallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error message.
    target.uninstallEmptyView = Utils.findRequiredViewAsType(source, R.id.uninstall_empty_view, "field 'uninstallEmptyView'", EmptyView.class);
    target.topTitleBar = Utils.findRequiredViewAsType(source, R.id.topTitleBar, "field 'topTitleBar'", DownloadTopTitleBar.class);
    target.uninstallBtnAppRemove = Utils.findRequiredViewAsType(source, R.id.uninstall_btnAppRemove, "field 'uninstallBtnAppRemove'", DownLoadButton.class);
    target.uninstallBl = Utils.findRequiredViewAsType(source, R.id.uninstall_bl, "field 'uninstallBl'", BorderLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", HorizontalGridView.class);
  }

  @Override
  public void unbind() {
    AppUninstallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uninstallEmptyView = null;
    target.topTitleBar = null;
    target.uninstallBtnAppRemove = null;
    target.uninstallBl = null;
    target.mRecyclerView = null;
  }
}
