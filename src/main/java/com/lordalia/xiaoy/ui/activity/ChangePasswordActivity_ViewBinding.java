/*
 * Connects ChangePasswordActivity's fields to the views of its inflated layout, and sends clicks
 * on its two buttons to onViewClicked. The constructor looks up each id under source, casts it to
 * the field's type, and keeps the two clickable views. unbind clears every field and both click
 * listeners; calling it a second time throws.
 */
package com.lordalia.xiaoy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes a second unbind call throw.
   */
  private ChangePasswordActivity target;

  /**
   * The two clickable views are kept only so unbind can detach their listeners.
   */
  private View loginCommitView;
  private View findPsdView;

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field text is used in that error message.
    target.loginActivityBck1 = Utils.findRequiredViewAsType(source, R.id.login_activity_bck1, "field 'loginActivityBck1'", ImageView.class);
    target.loginActivityBck2 = Utils.findRequiredViewAsType(source, R.id.login_activity_bck2, "field 'loginActivityBck2'", ImageView.class);
    target.loginEdUser = Utils.findRequiredViewAsType(source, R.id.login_ed_user, "field 'loginEdUser'", EditText.class);
    target.loginEdPsd = Utils.findRequiredViewAsType(source, R.id.login_ed_psd, "field 'loginEdPsd'", EditText.class);
    target.psdAgain = Utils.findRequiredViewAsType(source, R.id.psd_again, "field 'psdAgain'", EditText.class);
    View view;
    // One lookup serves both the field and the click binding, which is why the message names both.
    view = Utils.findRequiredView(source, R.id.login_commit, "field 'loginCommit' and method 'onViewClicked'");
    target.loginCommit = Utils.castView(view, R.id.login_commit, "field 'loginCommit'", Button.class);
    loginCommitView = view;
    // DebouncingOnClickListener ignores quick repeat clicks before calling doClick, so a double
    // press on submit is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginCommitBorder = Utils.findRequiredViewAsType(source, R.id.login_commit_border, "field 'loginCommitBorder'", BorderFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.find_psd, "field 'findPsd' and method 'onViewClicked'");
    target.findPsd = Utils.castView(view, R.id.find_psd, "field 'findPsd'", Button.class);
    findPsdView = view;
    // Same debounced routing as the submit button; onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.findPsdBorder = Utils.findRequiredViewAsType(source, R.id.find_psd_border, "field 'findPsdBorder'", BorderFrameLayout.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.framelayoutPhone = Utils.findRequiredViewAsType(source, R.id.framelayout_phone, "field 'framelayoutPhone'", FrameLayout.class);
    target.mainMineSdv = Utils.findRequiredViewAsType(source, R.id.main_mine_sdv, "field 'mainMineSdv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // The field is read into a local before it is cleared, so the assignments below still reach
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginActivityBck1 = null;
    target.loginActivityBck2 = null;
    target.loginEdUser = null;
    target.loginEdPsd = null;
    target.psdAgain = null;
    target.loginCommit = null;
    target.loginCommitBorder = null;
    target.findPsd = null;
    target.findPsdBorder = null;
    target.framelayout = null;
    target.framelayoutPhone = null;
    target.mainMineSdv = null;

    // Removing the listeners drops the views' references, through the anonymous classes, to the
    // old activity.
    loginCommitView.setOnClickListener(null);
    loginCommitView = null;
    findPsdView.setOnClickListener(null);
    findPsdView = null;
  }
}
