/*
 * Reacts to content changes on one download record. Each notification re-reads the row, broadcasts
 * the percentage locally under "new_version_download_action" and stores the decoded status on the
 * owning ManageFragment. On completion it schedules the fragment's handler to open the install
 * dialog. On a download error it warns when the storage root holding the download is not writable.
 */
package com.lordalia.xiaoy.emulator;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.DownloadActions;
import com.lordalia.xiaoy.utils.ToastHelper;

import java.io.File;

final class DownloadObserver extends ContentObserver {
    private ManageFragment fragment;

    private Uri uri;

    public DownloadObserver(ManageFragment paramManageFragment, Uri paramUri) {
        // The Handler is created on the constructing thread, so onChange is delivered on that
        // thread's looper.
        super(new Handler());
        this.fragment = paramManageFragment;
        this.uri = paramUri;
    }

    @Override
    public final void onChange(boolean paramBoolean) {
        android.support.v4.app.FragmentActivity localActivity = this.fragment.getActivity();
        Uri localUri = this.uri;
        ManageFragment localManageFragment = this.fragment;
        String[] arrayOfString = ManageFragment.getProjection();
        // Uses the same projection as trackDownload; columns are then found by name, not position.
        Cursor localCursor = DownloadActions.queryUri(localActivity, localUri, arrayOfString);
        try {
            if (localCursor.moveToFirst()) {
                String str1 = localCursor.getString(localCursor.getColumnIndex("PATH"));
                localCursor.getString(localCursor.getColumnIndex("NAME"));
                int i = localCursor.getInt(localCursor.getColumnIndex("CONTROL"));
                int j = localCursor.getInt(localCursor.getColumnIndex("STATUS"));
                int k = localCursor.getInt(localCursor.getColumnIndex("TOTAL_BYTES"));
                // The percentage is truncated to an int, e.g. 512000 of 2048000 bytes gives 0.25 *
                // 100 = 25.
                int l = (int) ((float) localCursor.getInt(localCursor.getColumnIndex("CURRENT_BYTES")) / k * 100.0F);
                Intent localIntent = new Intent("new_version_download_action");
                localIntent.putExtra("progress", l);
                XYApp.getInstance().sendLocalBroadcast(localIntent);
                this.fragment.downloadStatus = ManagedItemStatus.fromCode(j, i);
                if (this.fragment.downloadStatus == ManagedItemStatus.COMPLETED) {
                    // Removing pending 10000 messages first collapses a burst of completion
                    // notifications into one dialog, shown 100 ms after the last of them.
                    this.fragment.handler.removeMessages(10000);
                    this.fragment.handler.sendEmptyMessageDelayed(10000, 100L);
                }
                if (ManagedItemStatus.DOWNLOADERROR == this.fragment.downloadStatus) {
                    // Storage root that contains the "/xiaoy" download folder
                    String str3 = str1 == null ? "" : str1.substring(0, 1 + str1.indexOf("/xiaoy"));
                    if (!TextUtils.isEmpty(str3) && !new File(str3).canWrite()) {
                        ToastHelper.getInstance(this.fragment.getActivity()).showToast(String.format(this.fragment.getResources().getString(R.string.down_ext_storage_unmounted), str3), 1);
                    }
                }
            }
        } finally {
            if (localCursor != null)
                localCursor.close();
        }
    }
}
