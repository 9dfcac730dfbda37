/*
 * Measures, then deletes, the directories for the given paths in the background, and toasts the
 * measured total in MB when done. Each path is resolved against the storage root through
 * StorageManager.findExistingSubpath, and only existing directories are counted or deleted. The
 * size is also reported to the InstalledAppManager handler, which the deletion then feeds per
 * file.
 */
package com.lordalia.xiaoy.mgr;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.lordalia.xiaoy.StoragePaths;
import com.lordalia.xiaoy.utils.StorageManager;
import com.lordalia.xiaoy.utils.ToastHelper;

import java.io.File;
import java.text.DecimalFormat;

final class CacheCleanTask extends AsyncTask<Object, Integer, Object> {

    private InstalledAppManager manager;

    CacheCleanTask(InstalledAppManager manager) {
        this.manager = manager;
    }
    @Override
    protected final Object doInBackground(Object... params) {
        long size = 0;
        String ypkDirPath;
        // With null params nothing is touched, and the result is 0, so the toast shows "0MB".
        if (params != null) {
            String[] paths = (String[]) params;
            for (String path : paths) {
                ypkDirPath = StorageManager.findExistingSubpath(path, StoragePaths.rootPath);
                File ypkDirFile = new File(ypkDirPath);
                if (ypkDirFile.exists() && ypkDirFile.isDirectory()) {
                    size = size + StorageManager.getDirSize(ypkDirFile);
                }
            }
            // The total goes out as message 1 before any deletion. FileSizeHandler resets its
            // running total on what=1, and deleteFileTree then posts one what=0 message per
            // deleted file.
            Message msg = manager.handler.obtainMessage();
            msg.what = 1;
            msg.obj = size;
            manager.handler.sendMessage(msg);
            // Each path is resolved again for the delete pass, so a directory measured above but
            // gone by now is skipped.
            for(String deletePath : paths){
                File ypkDirFile = new File(StorageManager.findExistingSubpath(deletePath, StoragePaths.rootPath));
                if (ypkDirFile.exists() && ypkDirFile.isDirectory()) {
                    manager.deleteFileTree(ypkDirFile, manager.handler);
                }
            }
        }
        return size;
    }

    @Override
    protected void onPostExecute(Object result) {

        super.onPostExecute(result);
        // The toast always appears, and it reports the size measured before deletion, not what
        // deleteFileTree actually removed.
        float size = (float) (((Long) result).longValue()) / 1024 / 1024;
        DecimalFormat df = new DecimalFormat("#.##");
        ToastHelper.getInstance(manager.context).showToast("总共为您节省了" + df.format(size) + "MB的空间", Toast.LENGTH_SHORT);

    }
}
