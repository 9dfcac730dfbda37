/*
 * Binds ExitAppDialog's eight views into its fields, and attaches to the three buttons focus
 * listeners that forward to the dialog's focusedChange. It keeps references to those three buttons
 * so unbind can detach the listeners after nulling the dialog's fields.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownLoadButton;
import butterknife.internal.Utils;

public class ExitAppDialog_ViewBinding implements Unbinder {
  private ExitAppDialog target;

  /**
   * These views are kept here because unbind nulls the dialog's own fields before it detaches the
   * listeners.
   */
  private View thinkAgainView;
  private View deleteView;
  private View goToDetailsView;

  public ExitAppDialog_ViewBinding(final ExitAppDialog target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, since the same object is needed for the field and
    // for the listener. The message names both the field and the method for a missing-view error.
    view = Utils.findRequiredView(source, R.id.btnThinkAgain, "field 'btnThinkAgain' and method 'focusedChange'");
    target.btnThinkAgain = Utils.castView(view, R.id.btnThinkAgain, "field 'btnThinkAgain'", DownLoadButton.class);
    thinkAgainView = view;
    // The listener captures the final constructor parameter, not this.target, so it keeps calling
    // the dialog until unbind detaches it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.focusedChange(focusedView, hasFocus);
      }
    });
    target.btnThinkLayout = Utils.findRequiredViewAsType(source, R.id.btnThinkLayout, "field 'btnThinkLayout'", BorderLayout.class);
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'focusedChange'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", DownLoadButton.class);
    deleteView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.focusedChange(focusedView, hasFocus);
      }
    });
    target.btnDeleteLayout = Utils.findRequiredViewAsType(source, R.id.btnDeleteLayout, "field 'btnDeleteLayout'", BorderLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", ConstraintLayout.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", SimpleDraweeView.class);
    // The id goToDetails is bound to the field named btnGoToDetails.
    view = Utils.findRequiredView(source, R.id.goToDetails, "field 'btnGoToDetails' and method 'focusedChange'");
    target.btnGoToDetails = Utils.castView(view, R.id.goToDetails, "field 'btnGoToDetails'", DownLoadButton.class);
    goToDetailsView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.focusedChange(focusedView, hasFocus);
      }
    });
    target.goToDetailsLayout = Utils.findRequiredViewAsType(source, R.id.goToDetailsLayout, "field 'goToDetailsLayout'", BorderLayout.class);
  }

  @Override
  public void unbind() {
    ExitAppDialog target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnThinkAgain = null;
    target.btnThinkLayout = null;
    target.btnDelete = null;
    target.btnDeleteLayout = null;
    target.rlContainer = null;
    target.ivRecommend = null;
    target.btnGoToDetails = null;
    target.goToDetailsLayout = null;

    // Removing the listeners stops focus changes from reaching a dialog whose fields have been
    // cleared.
    thinkAgainView.setOnFocusChangeListener(null);
    thinkAgainView = null;
    deleteView.setOnFocusChangeListener(null);
    deleteView = null;
    goToDetailsView.setOnFocusChangeListener(null);
    goToDetailsView = null;
  }
}
