/*
 * Wires the fragment's annotated fields and listeners to views in the given layout. The
 * constructor looks up each required view, assigns it to the fragment, and attaches a debounced
 * click listener and a focus listener that call onClickEvent and onFocusedEvent. unbind nulls
 * those fields and detaches the listeners. The fragment creates one of these on each onCreateView
 * and unbinds it in onDestroyView.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownLoadButton;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridViewTv;

public class GameVideoFragment_ViewBinding implements Unbinder {
  private GameVideoFragment target;

  /**
   * Kept separately so unbind can still detach the listeners after the fragment's btnRefresh field
   * has been nulled.
   */
  private View btnRefreshView;

  public GameVideoFragment_ViewBinding(final GameVideoFragment target, View source) {
    this.target = target;

    target.videoGridView = Utils
        .findRequiredViewAsType(source, R.id.video_gridView, "field 'videoGridView'", VerticalGridViewTv.class);
    target.peopleImg = Utils
        .findRequiredViewAsType(source, R.id.people_img, "field 'peopleImg'", ImageView.class);
    // A single lookup serves the field and both listeners. The description string names all three
    // for the missing-view error.
    View view = Utils
        .findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh', method 'onClickEvent', and method 'onFocusedEvent'");
    target.btnRefresh = Utils
        .castView(view, R.id.btn_refresh, "field 'btnRefresh'", DownLoadButton.class);
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusedEvent(v, hasFocus);
      }
    });
    target.refreshLayout = Utils
        .findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", FrameLayout.class);
    target.btnRefreshBorder = Utils
        .findRequiredViewAsType(source, R.id.btn_refresh_border, "field 'btnRefreshBorder'", BorderLayout.class);
  }

  /**
   * target is nulled first, so a second unbind on the same binding throws IllegalStateException
   * instead of clearing anything twice.
   */
  @Override
  public void unbind() {
    GameVideoFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.videoGridView = null;
    target.peopleImg = null;
    target.btnRefresh = null;
    target.refreshLayout = null;
    target.btnRefreshBorder = null;

    btnRefreshView.setOnClickListener(null);
    btnRefreshView.setOnFocusChangeListener(null);
    btnRefreshView = null;
  }
}
