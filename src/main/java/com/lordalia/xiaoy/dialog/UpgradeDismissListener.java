/*
 * Dismisses the UpgradeDialog it was built with on any click; that dialog uses one for its cancel
 * button.
 */
package com.lordalia.xiaoy.dialog;

import android.view.View;

final class UpgradeDismissListener implements View.OnClickListener {
  private UpgradeDialog dialog;

  UpgradeDismissListener(UpgradeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
