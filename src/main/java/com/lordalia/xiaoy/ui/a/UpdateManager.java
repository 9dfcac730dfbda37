/*
 * Takes the server's UpdateInfo and, when it flags an update with "Y", either shows the install
 * dialog at once if the APK named by the update URL is already in the download directory, or
 * starts or joins a DownloadManager task whose callback shows the dialog when the download
 * finishes. Download progress reaches an optional ProgressListener on the main thread, and
 * download errors cancel the task and show toasts if those are enabled. The owner should call
 * release when done, so the shared callback, any pending dialog message and open dialogs are
 * cleared.
 */
package com.lordalia.xiaoy.ui.a;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.mgr.ActivityStack;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.dialog.TipDialog;
import com.lordalia.xiaoy.moduler.download.DownloadListener;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.moduler.download.DownloadTask;
import com.lordalia.xiaoy.moduler.download.DownloadTaskFactory;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.xy51.libcommon.entity.update.UpdateInfo;
import com.xy51.libcommon.util.PreferenceHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 模块版本更新管理
 */
public class UpdateManager {

    /**
     * Receives progress exactly as the download reports it; a finished download reports percent
     * 100 with total 0.
     */
    public interface ProgressListener {
        void onPrgcess(int percent, int total);
    }

    private Activity activity;
    private XiaoYApplication app;
    /**
     * One instance for the manager's whole life, so release removes the same listener object that
     * was added.
     */
    private DownloadCallback downloadCallback = new DownloadCallback();
    private TipDialog updateDialog;
    private TipDialog pendingDialog;
    private UpdateInfo updateInfo;
    private File apkFile;
    /**
     * Checked only when the delayed finish message arrives; a paused manager drops that dialog,
     * but the immediate dialog for an already downloaded file ignores this flag.
     */
    private boolean paused = false;
    private boolean toastEnabled = true;
    private ProgressListener progressListener;

    /**
     * Bound to the main looper, so dialogs and progress callbacks run on the UI thread whatever
     * thread the download callbacks use.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 2097153 is the message that onFinish sends and release removes.
            if (msg.what == 2097153) {
                if (!paused) {
                    showUpdateDialog();
                }
            }
        }
    };

    public UpdateManager(Activity activity) {
        this.activity = activity;
        this.app = (XiaoYApplication) activity.getApplication();
        initReceiverFilter();
    }

    public void showUpdateInfo(UpdateInfo updateInfo) {
        renderUpdateInfo(updateInfo);
    }

    public void release() {
        try {
            // Listeners are keyed by the decoded update URL, the same form used when adding them,
            // so the URL is decoded here as well.
            if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getUpdateUrl())) {
                DownloadManager.getInstance().removeListener(URLDecoder.decode(updateInfo.getUpdateUrl(), "UTF-8"), downloadCallback);
            }
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        uiHandler.removeMessages(2097153);
        dismissUpdateDialog();
        dismissPendingDialog();
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setToastEnabled(boolean toastEnabled) {
        this.toastEnabled = toastEnabled;
    }

    public boolean isToastEnabled() {
        return this.toastEnabled;
    }

    private void renderUpdateInfo(UpdateInfo result) {
        DebugLog.debug("renderUpdateInfo-->" + result);
        // Stored before getApkFileName is called, because that method reads this field rather than
        // an argument.
        updateInfo = result;
        XiaoYApplication.get().setXiaoYUpdateInfo(result);
        String isUpdate = result.getIsUpdate();
        if (!TextUtils.isEmpty(isUpdate) && isUpdate.equals("Y")) {
            // The new-version flag is saved before the file-name check, so it is set even when the
            // URL yields no usable name.
            PreferenceHelper.getInstance(app).setBoolean("NEW_XIAOY_VERSION", true);
            String apkName = getApkFileName();
            if (TextUtils.isEmpty(apkName)) {
                return;
            }
            try {
                // The file name is URL-encoded for disk: an update URL ending in /d/xy%20v2.apk
                // decodes to the name xy v2.apk, which is stored as xy+v2.apk.
                apkName = URLEncoder.encode(getApkFileName(), "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            apkFile = new File(AppConstants.downloadDir + File.separator + apkName);
            //判断是否已经下载好了,在弹出更新对话框
            if (apkFile.exists() && apkFile.isFile()) {
                showUpdateDialog();
            } else {
                try {
                    String updateUrl = URLDecoder.decode(result.getUpdateUrl(), "UTF-8");
                    // An existing task is restarted unless its status is 65543, and the callback
                    // is attached either way; otherwise a new task for this version is created and
                    // watched.
                    if (DownloadManager.getInstance().hasTask(updateUrl)) {
                        int status = DownloadManager.getInstance().getStatus(updateUrl);
                        if (status != 65543) {
                            DownloadManager.getInstance().startTask(updateUrl);
                        }
                        DebugLog.info("已存在下载任务  请稍候...");
                        DownloadManager.getInstance().addListener(updateUrl, downloadCallback);
                    } else {
                        DownloadTask task = DownloadTaskFactory.createTask(updateUrl, result.getVersion());
                        DownloadManager.getInstance().addTask(updateUrl, task);
                        DownloadManager.getInstance().addListener(updateUrl, downloadCallback);
                        DebugLog.info("新下载  请稍候...");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Any other isUpdate value, including empty, counts as up to date.
            showToast("已是最新版本");
        }
    }

    private void showToast(String msg) {
        if (isToastEnabled()) {
            CustomToast.getInstance(app).showText(msg);
        }
    }

    private void initReceiverFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("XY_UPDATE_DOWNLOAD");
    }

    /**
     * Takes the last path segment of the decoded update URL; returns null when there is no info,
     * no URL, or the URL cannot be parsed.
     */
    private String getApkFileName() {
        if (updateInfo == null) {
            return null;
        }
        String url = updateInfo.getUpdateUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            url = URLDecoder.decode(url, "UTF-8");
            URL targetUrl = new URL(url);
            File file = new File(targetUrl.getFile());
            return file.getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a new non-cancelable dialog on each call; when isForce is "1", the cancel button also
     * finishes every activity in the stack.
     */
    private void showUpdateDialog() {
        updateDialog = new TipDialog(activity);
        String title = "发现新的版本";
        updateDialog.setContent(title);
        String note = "";
        // Starts from an empty note, so an empty server note leaves the description blank.
        note = decodeNote(note);
        updateDialog.setContentDesc(note);
        updateDialog.setTextSize(XiaoYApplication.px2sp(42.0f));
        updateDialog.setCancelable(false);
        if ("1".equals(updateInfo.getIsForce())) {
            updateDialog.setThinkAgainClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateDialog != null && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                    ActivityStack.getInstance().finishAllActivities();
                }
            });
        }
        updateDialog.setThinkAgainText("取消安装");
        updateDialog.setDeleteText("立即安装");
        updateDialog.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installs only when the APK file is present; for a forced update, isAppBack2Stack
                // is set whether or not installation started.
                if (apkFile != null && apkFile.exists() && apkFile.isFile())
                    ApkManager.getInstance().installApk(app, apkFile.getAbsolutePath());
                if ("1".equals(updateInfo.getIsForce())) {
                    XiaoYApplication.isAppBack2Stack = true;
                }
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
            }
        });
        updateDialog.show();
    }

    /**
     * Returns the decoded server note, keeps the passed-in value when the decoded note is empty,
     * and returns "" when decoding fails.
     */
    private String decodeNote(String note) {
        try {
            String noteDecoded = URLDecoder.decode(updateInfo.getNote(), "UTF-8");
            if (!TextUtils.isEmpty(noteDecoded)) {
                note = noteDecoded;
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            note = "";
        }
        return note;
    }

    private void postProgress(final int progress, final int total) {
        // Moves to the main thread before calling the listener.
        uiHandler.post(() -> notifyProgress(progress, total));
    }

    private void notifyProgress(int progress, int total) {
        if (progressListener != null) {
            progressListener.onPrgcess(progress, total);
        }
    }

    private void dismissUpdateDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    private void dismissPendingDialog() {
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
    }

    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                String downloadUrl = URLDecoder.decode(updateInfo.getUpdateUrl(), "UTF-8");
                DownloadTask task = DownloadTaskFactory.createTask(downloadUrl, updateInfo.getVersion());
                DownloadManager.getInstance().addTask(downloadUrl, task);
                DownloadManager.getInstance().addListener(downloadUrl, downloadCallback);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (pendingDialog != null && pendingDialog.isShowing()) {
                pendingDialog.dismiss();
            }
        }
    };

    /**
     * Only finish, error messages and progress are acted on; the other download states are
     * ignored.
     */
    private class DownloadCallback implements DownloadListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onFinish() {
            // Removing any queued message first means several finish calls within 100 ms still
            // show only one dialog.
            uiHandler.removeMessages(2097153);
            uiHandler.sendEmptyMessageDelayed(2097153, 100L);
            postProgress(100, 0);
        }

        @Override
        public void onMessage(Message msg) {
            // Two codes get a specific toast first; any message then cancels the task, broadcasts
            // the decoded URL plus _cancel and shows the retry toast, so those two codes produce
            // two toasts.
            switch (msg.what) {
                case 65545:
                    showToast("下载失败,请检查网络...");
                    break;
                case 65554:
                    showToast("下载失败,存储空间不足...");
                    break;
            }
            try {
                String url = URLDecoder.decode(updateInfo.getUpdateUrl(), "UTF-8");
                AppChangeBroadcaster.sendAction(url + "_cancel");
                DownloadManager.getInstance().cancelTask(activity, url);
                showToast("更新失败,请重试...");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgress(int progress, int count) {
            postProgress(progress, count);
        }
    }
}
