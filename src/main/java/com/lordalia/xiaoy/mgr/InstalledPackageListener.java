/*
 * Reacts to an app being installed or removed by deleting the downloads provider rows that have
 * status 81 and the changed app's package name. It scans all status-81 rows and sends one delete
 * per match. The newInstalled flag is not read, so adds and removals both clear the row.
 */
package com.lordalia.xiaoy.mgr;

import android.database.Cursor;

import com.lordalia.xiaoy.mgr.task.AppInfo2;
import com.lordalia.xiaoy.provider.DownloadUris;

final class InstalledPackageListener implements ApkChangeListener {
    private DownloadManager manager;
    InstalledPackageListener(DownloadManager dm) {
        manager = dm;
    }
    @Override
    public final void onItemChanged(AppInfo2 passItem, boolean newInstalled) {
        String selection = DownloadManager.STATUS + "=?";
        String[] selectionArgs = new String[]{String.valueOf(DownloadManager.STATUS_INSTALLED)};
        Cursor cursor = manager.context.getContentResolver().query(
                DownloadUris.getAllDownloadsUri(),
                new String[]{DownloadManager.COLUMN_PACKAGENAME},
                selection, selectionArgs, null);
        if (cursor != null) {
            try {
                // On an empty cursor isAfterLast is already true, so the loop body never runs.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // A row with a null package name throws here; the catch below ends the scan.
                    String packageName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_PACKAGENAME));
                    String where = DownloadManager.STATUS + "=? and " + DownloadManager.COLUMN_PACKAGENAME + "=?";

                    if (packageName.equals(passItem.packageName)) {
                        String[] arrays = new String[]{String.valueOf(DownloadManager.STATUS_INSTALLED), packageName};
                        // The delete matches status and package together, so rows with other
                        // statuses for the same package stay.
                        manager.context.getContentResolver().delete(DownloadUris.getAllDownloadsUri(), where, arrays);
                    }
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
    }
}
