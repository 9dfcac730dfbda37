/*
 * Runs the self-update steps on the fragment's message queue. Message 10001 reuses or requests
 * update info, then does one of four things: reports the app is current, offers to install an APK
 * already in the download directory, starts tracking the download, or enqueues it again after an
 * error. Message 10000, posted by DownloadObserver on completion, opens the install dialog. All
 * state lives in ManageFragment fields shared with the callbacks and listeners.
 */
package com.lordalia.xiaoy.emulator;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lordalia.xiaoy.StoragePaths;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.model.StringModel;
import com.lordalia.xiaoy.dialog.UpgradeDialog;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.DownloadActions;
import com.lordalia.xiaoy.utils.ToastHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

final class UpdateHandler extends Handler {
    private ManageFragment fragment;

    UpdateHandler(ManageFragment paramManageFragment) {
        this.fragment = paramManageFragment;
    }

    // 10001: check for an update; 10000: the update download has completed.
    @Override
    public final void handleMessage(Message paramMessage) {
        if (paramMessage.what == 10001) {
            if (this.fragment.updateInfo == null) {
                // Reuses update info that UpdateCheckCallback already fetched and cached on XYApp.
                this.fragment.updateInfo = XYApp.getInstance().updateInfo;
            }
            if (this.fragment.updateInfo == null) {
                // With no recorded error, only the checking toast is shown and no request is sent.
                if (XYApp.getInstance().lastError == null) {
                    ToastHelper.getInstance(this.fragment.getActivity()).showToast("正在检查版本更新", 0);
                } else if (this.fragment.updateRequest == null) {
                    this.fragment.updateRequest = new StringModel("https://game-service.example:8888/wellalix/appUpdateAction_appUpdateProm");
                    // The current version code is sent as a string.
                    this.fragment.updateRequest.putParam("verInt", new StringBuilder(String.valueOf(XYApp.getVersionCode())).toString());
                    this.fragment.updateRequest.putParam("appId", "1");
                    this.fragment.updateRequest.addCallback(this.fragment.updateCallback);
                    this.fragment.updateRequest.addErrorListener(new UpdateErrorListener(this.fragment));
                    this.fragment.updateRequest.load();
                }
            } else if ("N".equals(this.fragment.updateInfo.getIsUpdate())) {
                ToastHelper.getInstance(this.fragment.getActivity()).showToast("已是最新版本", 0);
            } else {
                try {
                    URL url = new URL(URLDecoder.decode(this.fragment.updateInfo.getUpdateUrl(), "UTF-8"));
                    // The name is the last segment of the decoded URL's path and query. For
                    // example, a URL ending in "/files/app.apk" gives "app.apk" inside the
                    // download directory.
                    String name = new File(url.getFile()).getName();
                    if (!TextUtils.isEmpty(name)) {
                        this.fragment.apkFile = new File(StoragePaths.downloadDir + File.separator + name);
                        // An APK already on disk skips downloading and offers installation
                        // straight away.
                        if ((this.fragment.apkFile.exists()) && (this.fragment.apkFile.isFile())) {
                            this.fragment.updateDialog = new UpgradeDialog(this.fragment.getActivity());
                            this.fragment.updateDialog.setContent("" + URLDecoder.decode(this.fragment.updateInfo.getNote(), "UTF-8"));
                            this.fragment.updateDialog.setConfirmText("立即安装");
                            this.fragment.updateDialog.setConfirmListener(this.fragment.installClickListener);
                            this.fragment.updateDialog.show();
                        } else if (this.fragment.downloadStatus == null) {
                            ManageFragment.trackDownload(this.fragment, URLDecoder.decode(this.fragment.updateInfo.getUpdateUrl(), "UTF-8"));
                        } else if (ManagedItemStatus.DOWNLOADERROR == this.fragment.downloadStatus) {
                            DownloadActions.addXiaoyDownload(this.fragment.getActivity(), URLDecoder.decode(this.fragment.updateInfo.getUpdateUrl(), "UTF-8"), this.fragment.updateInfo.getVersion());
                            ManageFragment.trackDownload(this.fragment, URLDecoder.decode(this.fragment.updateInfo.getUpdateUrl(), "UTF-8"));
                        }
                    }

                } catch (Exception localMalformedURLException) {
                    localMalformedURLException.printStackTrace();
                }
            }
        } else if (paramMessage.what == 10000) {
            // Each 10000 message builds a new install dialog from updateInfo's decoded note.
            this.fragment.updateDialog = new UpgradeDialog(this.fragment.getActivity());
            try {
                this.fragment.updateDialog.setContent("" + URLDecoder.decode(this.fragment.updateInfo.getNote(), "UTF-8"));
            } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                localUnsupportedEncodingException.printStackTrace();
            }
            this.fragment.updateDialog.setConfirmText("立即安装");
            this.fragment.updateDialog.setConfirmListener(this.fragment.installClickListener);
            this.fragment.updateDialog.show();
        }
    }
}
