/*
 * Confirm handler for the install dialog. It dismisses the fragment's update dialog if it is
 * showing, then passes the APK's absolute path to ApkManager, but only when apkFile is set and
 * names an existing regular file.
 */
package com.lordalia.xiaoy.emulator;

import android.view.View;

import com.lordalia.xiaoy.mgr.ApkManager;

final class InstallClickListener implements View.OnClickListener {
    private ManageFragment fragment;

    InstallClickListener(ManageFragment paramManageFragment) {
        this.fragment = paramManageFragment;
    }

    @Override
    public final void onClick(View paramView) {
        if ((this.fragment.updateDialog != null) &&
                (this.fragment.updateDialog.isShowing())) {
            this.fragment.updateDialog.dismiss();
        }
        if ((this.fragment.apkFile != null) && (this.fragment.apkFile.exists()) && (this.fragment.apkFile.isFile())) {
            // The result of this context-taking call is discarded; only the no-argument instance
            // performs the install.
            ApkManager.getInstance(this.fragment.getActivity());
            ApkManager.getInstance().installApk(this.fragment.getActivity(), this.fragment.apkFile.getAbsolutePath());
        }
    }
}
