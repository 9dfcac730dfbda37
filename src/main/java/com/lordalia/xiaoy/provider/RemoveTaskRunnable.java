/*
 * Marks a batch of download rows for removal off the UI thread with one provider update, then
 * dismisses the dialog if one was given.
 */
package com.lordalia.xiaoy.provider;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.lordalia.xiaoy.utils.Logger2;

import java.util.List;

final class RemoveTaskRunnable implements Runnable {
    private final ProgressDialog dialog;
    private final String[] urls;
    private final Context context;

    RemoveTaskRunnable(ProgressDialog dialog, String[] urls, Context context) {
        this.dialog = dialog;
        this.urls = urls;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            // A null or empty array writes nothing but still reaches the finally block.
            if ((this.urls != null) && (this.urls.length != 0)) {
                ContentValues values = new ContentValues();
                values.put("CONTROL", Integer.valueOf(63));
                // The first URI goes in whole; each later one adds a comma and its third path
                // segment, e.g. .../allDownloads/1501/5 then .../allDownloads/1501/7 give
                // .../allDownloads/1501/5,7.
                StringBuffer buffer = new StringBuffer();
                int i = 0;
                int count = this.urls.length;
                while (true) {
                    if (i >= count) {
                        this.context.getContentResolver().update(Uri.parse(buffer.toString()), values, null, null);
                        break;
                    }
                    if (buffer.length() == 0) {
                        buffer.append(this.urls[i]);
                    } else {
                        List<String> pathSegments = Uri.parse(this.urls[i]).getPathSegments();
                        // A later URI with fewer than three segments is skipped.
                        if (pathSegments.size() >= 3) {
                            buffer.append(",").append(pathSegments.get(2));
                        }
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the update, is logged and not rethrown.
            Logger2.logDebug(DownloadActions.TAG, "removeTask()", e);
        } finally {
            // Runs on success and failure alike, and dismisses only while the dialog is still
            // showing.
            if ((this.dialog != null) && (this.dialog.isShowing()))
                this.dialog.dismiss();
        }
    }
}
