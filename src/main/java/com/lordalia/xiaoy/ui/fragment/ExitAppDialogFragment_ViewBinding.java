/*
 * Connects ExitAppDialogFragment to its layout, implementing ButterKnife's Unbinder. The
 * constructor finds each required view in the inflated layout and casts it into the fragment's
 * field. The player view and the two buttons also get click and focus listeners that forward to
 * onClick and focusedChange. Those three views are kept here so that unbind can later null the
 * fragment's fields, remove the listeners and drop its own references. unbind may run only once.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownLoadButton;
import com.lordalia.xiaoy.ui.widget.XyPlayerView;
import com.xy51.libxyad.ui.XYAdView;

public class ExitAppDialogFragment_ViewBinding implements Unbinder {
  private ExitAppDialogFragment target;

  /**
   * These references are kept only for unbind, which still needs the views after it has nulled the
   * fragment's fields.
   */
  private View playerViewRef;
  private View btnThinkAgainRef;
  private View btnDeleteRef;

  public ExitAppDialogFragment_ViewBinding(final ExitAppDialogFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the methods, so a layout without this id fails
    // with a message saying which binding was affected.
    view = Utils.findRequiredView(source, R.id.player_view, "field 'playerView', method 'onClick', and method 'focusedChange'");
    target.playerView = Utils.castView(view, R.id.player_view, "field 'playerView'", XyPlayerView.class);
    playerViewRef = view;
    // The debouncing listener ignores a rapid repeated press, so one press does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both gaining and losing focus are forwarded, which lets focusedChange put back the unfocused
    // border.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.focusedChange(focused, hasFocus);
      }
    });
    // Views without listeners are looked up and cast in one call and are not kept here, since
    // unbind only needs to null their fields.
    target.recommendImg = Utils.findRequiredViewAsType(source, R.id.recommend_img, "field 'recommendImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnThinkAgain, "field 'btnThinkAgain', method 'onClick', and method 'focusedChange'");
    target.btnThinkAgain = Utils.castView(view, R.id.btnThinkAgain, "field 'btnThinkAgain'", DownLoadButton.class);
    btnThinkAgainRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.focusedChange(focused, hasFocus);
      }
    });
    target.btnThinkAgainBorder = Utils.findRequiredViewAsType(source, R.id.btnThinkAgain_border, "field 'btnThinkAgainBorder'", BorderLayout.class);
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete', method 'onClick', and method 'focusedChange'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", DownLoadButton.class);
    btnDeleteRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.focusedChange(focused, hasFocus);
      }
    });
    target.btnDeleteLayout = Utils.findRequiredViewAsType(source, R.id.btnDeleteLayout, "field 'btnDeleteLayout'", BorderLayout.class);
    target.playerBorder = Utils.findRequiredViewAsType(source, R.id.player_border, "field 'playerBorder'", BorderLayout.class);
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'leftImg'", ImageView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", XYAdView.class);
  }

  @Override
  public void unbind() {
    ExitAppDialogFragment target = this.target;
    // A second unbind throws; the fragment calls it once from onDestroyView, guarded by its null
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail the check above, before any field is
    // touched.
    this.target = null;

    target.playerView = null;
    target.recommendImg = null;
    target.btnThinkAgain = null;
    target.btnThinkAgainBorder = null;
    target.btnDelete = null;
    target.btnDeleteLayout = null;
    target.playerBorder = null;
    target.leftImg = null;
    target.rightImg = null;
    target.adView = null;

    // Removing the listeners stops these views from calling the fragment after its view fields
    // have become null.
    playerViewRef.setOnClickListener(null);
    playerViewRef.setOnFocusChangeListener(null);
    playerViewRef = null;
    btnThinkAgainRef.setOnClickListener(null);
    btnThinkAgainRef.setOnFocusChangeListener(null);
    btnThinkAgainRef = null;
    btnDeleteRef.setOnClickListener(null);
    btnDeleteRef.setOnFocusChangeListener(null);
    btnDeleteRef = null;
  }
}
