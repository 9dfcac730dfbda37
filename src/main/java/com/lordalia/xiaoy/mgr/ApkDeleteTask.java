/*
 * Runs in the background after a package is added. It looks up the downloaded record for that
 * package name, deletes the stored installer file, and then shows a toast on the UI thread with
 * the space freed in MB. The task result is the byte count of the deleted file, and zero means no
 * toast.
 */
package com.lordalia.xiaoy.mgr;

import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.utils.ToastHelper;

import java.io.File;
import java.text.DecimalFormat;

final class ApkDeleteTask extends AsyncTask<Object, Integer, Object> {

    /**
     * Used only to get the context for the toast.
     */
    private InstalledAppManager manager;

    ApkDeleteTask(InstalledAppManager manager) {
        this.manager = manager;
    }

    /**
     * Only the first package name is used. Returns the file length if the file was deleted.
     * Returns 0 for null input, no matching row, an empty path, a missing file, a failed delete or
     * any exception.
     */
    private Long queryAndDeleteApk(String... packageNames) {
        long size = 0;
        if (packageNames == null || packageNames[0] == null || (!(packageNames[0] instanceof String))) {
            return size;
        }

        Cursor cursor = DatabaseManager.getInstance().queryDownloaded(
                new String[]{DownloadManager.Downloads.PATH},
                DownloadManager.Downloads.PACKAGE_NAME + "=?",
                new String[]{packageNames[0]});
        if (cursor != null && cursor.moveToFirst()) {
            try {
                String apkPath = cursor.getString(cursor.getColumnIndex(DownloadManager.Downloads.PATH));
                if (TextUtils.isEmpty(apkPath)) {
                    return size;
                }
                File apk = new File(apkPath);
                if (apk.exists() && apk.isFile()) {
                    // The length is read before delete(), because a deleted file reports length 0.
                    long length = apk.length();
                    if (apk.delete()) {
                        size = length;
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (cursor != null) {
            // A cursor with no rows is closed here, because the finally block above only covers
            // the branch that found a row.
            cursor.close();
        }
        return size;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast holds because callers pass a String[] to execute, which becomes this varargs
        // array.
        return queryAndDeleteApk((String[]) params);
    }

    /**
     * 此方法在 doInBackground 方法返回结果后被调用，此时已经回到了 UI 线程
     * 大部分时候，此方法用于显示操作结果。
     * 1MB = 1024KB = 1024*1024B
     */
     protected void onPostExecute(Object result) {
         super.onPostExecute(result);

         if ((Long) result != 0) {
             // Bytes become MB by two divisions by 1024. For example, 5,242,880 bytes gives 5.0,
             // which "#.##" prints as "5", and 1,572,864 bytes prints as "1.5".
             float size = (float) (((Long) result).longValue()) / 1024 / 1024;
             DecimalFormat df = new DecimalFormat("#.##");
             ToastHelper.getInstance(manager.context).showToast("已删除安装包,共为您节省" + df.format(size) + "MB空间", Toast.LENGTH_SHORT);
         }
     }
}
