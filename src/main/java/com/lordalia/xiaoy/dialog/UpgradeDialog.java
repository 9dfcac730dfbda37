/*
 * Dialog built from dialog_newversion with a tips title, content text, and cancel and confirm
 * buttons. Once onCreate has found a view, its setter applies the value straight to it. Before
 * that, the setter stores the value in a pending field that onCreate applies. The cancel button
 * always dismisses; the confirm button's action comes from setConfirmListener.
 */
package com.lordalia.xiaoy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;

public class UpgradeDialog extends Dialog {

  private TextView cancelButton;
  private TextView confirmButton;
  private TextView tipsView;
  private TextView contentView;

  /**
   * Fixed cancel action; no setter replaces it.
   */
  private View.OnClickListener cancelListener = new UpgradeDismissListener(this);
  private View.OnClickListener pendingConfirmListener;
  private String pendingConfirm;
  private String pendingContent;
  private String pendingTips;
  private String pendingCancel;

  public UpgradeDialog(Context context) {
    super(context, R.style.xy_dialog);
  }

  /**
   * Before onCreate, l is kept, a later call replaces it, and onCreate installs it only if
   * non-null.
   */
  public final void setConfirmListener(View.OnClickListener l) {
    if (confirmButton == null) {
      pendingConfirmListener = l;
    } else {
      confirmButton.setOnClickListener(l);
    }
  }

  public final void setContent(String content) {
    if (contentView == null) {
      pendingContent = content;
    } else {
      contentView.setText(content);
    }
  }

  public final void setTips(String tips) {
    if (tipsView == null) {
      pendingTips = tips;
    } else {
      tipsView.setText(tips);
    }
  }

  public final void setCancelText(String cancelText) {
    if (cancelButton == null) {
      pendingCancel = cancelText;
    } else {
      cancelButton.setText(cancelText);
    }
  }
  public final void setConfirmText(String confirmText) {
    if (confirmButton == null) {
      pendingConfirm = confirmText;
    } else {
      confirmButton.setText(confirmText);
    }
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_newversion);
    cancelButton = (TextView) findViewById(R.id.tv_cancel);
    confirmButton = (TextView) findViewById(R.id.tv_download);
    // Pending text is applied only when non-empty, so a pending "" or null leaves the layout's own
    // text, while the same setter after creation would clear it.
    if (!TextUtils.isEmpty(pendingConfirm)) {
      confirmButton.setText(pendingConfirm);
    }
    tipsView = (TextView) findViewById(R.id.tv_tips);
    tipsView.setTextSize(XYApp.scaleToDp(45));
    if (!TextUtils.isEmpty(pendingTips)) {
      tipsView.setText(pendingTips);
    }
    contentView = (TextView) findViewById(R.id.tv_tips_content);
    contentView.setTextSize(XYApp.scaleToDp(30));
    contentView.setPadding(XYApp.scaleWidth(75), 0, XYApp.scaleWidth(75),
        XYApp.scaleHeight(50));
    // Adds 3.4 px of extra spacing and a 1.4 line multiplier.
    contentView.setLineSpacing(3.4f, 1.4f);
    if (!TextUtils.isEmpty(pendingContent)) {
      contentView.setText(pendingContent);
    }
    // These casts assume tipsView sits in a RelativeLayout and the buttons in a LinearLayout, or
    // ClassCastException follows.
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
    lp.height = (XYApp.scaleHeight(133));

    LinearLayout.LayoutParams npl = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
    npl.height = (XYApp.scaleHeight(75));
    cancelButton.setTextSize(XYApp.scaleToDp(37));
    if (!TextUtils.isEmpty(pendingCancel)) {
      cancelButton.setText(pendingCancel);
    }
    npl = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
    npl.height = (XYApp.scaleHeight(75));
    confirmButton.setTextSize(XYApp.scaleToDp(37));

    cancelButton.setFocusable(true);
    cancelButton.setClickable(true);
    cancelButton.setOnClickListener(cancelListener);
    confirmButton.setFocusable(true);
    confirmButton.setClickable(true);
    // With no listener set before creation, the confirm button has none until setConfirmListener
    // is called.
    if (pendingConfirmListener != null) {
      confirmButton.setOnClickListener(pendingConfirmListener);
    }
  }

}
