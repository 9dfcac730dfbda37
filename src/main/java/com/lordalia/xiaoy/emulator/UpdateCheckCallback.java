/*
 * Handles a successful update check. The JSON string in the fragment's pending request is parsed
 * into UpdateInfo and cached on both the fragment and XYApp. An isUpdate of "Y" opens the upgrade
 * dialog wired to start the download; "N" shows the already-latest toast.
 */
package com.lordalia.xiaoy.emulator;

import android.text.TextUtils;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.dialog.UpgradeDialog;
import com.xy51.libcommon.entity.update.UpdateInfo;
import com.lordalia.xiaoy.utils.ToastHelper;

final class UpdateCheckCallback implements DataChangeListener {
    private ManageFragment fragment;

    UpdateCheckCallback(ManageFragment paramManageFragment) {
        this.fragment = paramManageFragment;
    }

    @Override
    public final void onDataChanged() {
        // A null request means no check is pending, so the call does nothing.
        if (this.fragment.updateRequest != null) {
            String str = this.fragment.updateRequest.value;
            this.fragment.updateInfo = ((UpdateInfo) this.fragment.jsonParser.parse(str, UpdateInfo.class));
            XYApp.getInstance().updateInfo = this.fragment.updateInfo;
            // Any isUpdate other than "Y" or "N", including an empty one, shows nothing.
            if ((!TextUtils.isEmpty(this.fragment.updateInfo.getIsUpdate())) && (this.fragment.updateInfo.getIsUpdate().equals("Y"))) {
                android.support.v4.app.a.e("new_version_tip_action");
                this.fragment.updateDialog = new UpgradeDialog(this.fragment.getActivity());
                this.fragment.updateDialog.setConfirmListener(this.fragment.newVersionClickListener);
                this.fragment.updateDialog.show();
            } else if ((!TextUtils.isEmpty(this.fragment.updateInfo.getIsUpdate())) && (this.fragment.updateInfo.getIsUpdate().equals("N"))) {
                ToastHelper.getInstance(this.fragment.getActivity()).showToast("已是最新版本", 0);
            }
            // Clearing the request lets the next 10001 message send a new check.
            this.fragment.updateRequest = null;
        }
    }
}
