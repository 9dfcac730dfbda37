/*
 * Confirm handler for the new-version dialog. It dismisses the dialog, enqueues the update
 * download and starts tracking it.
 */
package com.lordalia.xiaoy.emulator;

import android.view.View;

import com.lordalia.xiaoy.provider.DownloadActions;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class UpdateDownloadClickListener implements View.OnClickListener {
    private ManageFragment fragment;

    UpdateDownloadClickListener(ManageFragment paramManageFragment) {
        this.fragment = paramManageFragment;
    }

    @Override
    public final void onClick(View paramView) {
        if ((this.fragment.updateDialog != null) &&
                (this.fragment.updateDialog.isShowing())) {
            this.fragment.updateDialog.dismiss();
        }
        try {
            // Both calls receive the URL decoded the same way, so trackDownload's "URL = ?" lookup
            // uses the same string the download was added with. An UnsupportedEncodingException
            // skips both calls.
            DownloadActions.addXiaoyDownload(this.fragment.getActivity(), URLDecoder.decode(this.fragment.updateInfo.getUpdateUrl(), "UTF-8"), this.fragment.updateInfo.getVersion());
            ManageFragment.trackDownload(this.fragment, URLDecoder.decode(this.fragment.updateInfo.getUpdateUrl(), "UTF-8"));
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            localUnsupportedEncodingException.printStackTrace();
        }
    }
}
