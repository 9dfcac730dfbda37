/*
 * Sets the install status and download-button text on a GameDetailLayout for one game. The
 * caller's completion flag wins, then an existing file at the layout's completed path; otherwise
 * the item counts as deleted. In that last case it also finds a download task recorded in the
 * provider for the same URL, stores that task's URI on the layout, and removes the task.
 */
package com.lordalia.xiaoy.download;

import android.database.Cursor;
import android.net.Uri;

import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.DownloadActions;
import com.lordalia.xiaoy.provider.DownloadUris;
import com.lordalia.xiaoy.view.GameDetailLayout;

import java.io.File;

public final class DownloadStatusUpdater {
    public final String packageName;
    public final String title;
    public final int index;
    public GameDetailLayout view;
    private String url;

    public DownloadStatusUpdater(GameDetailLayout gameDetailLayout, String packageName, String title, int index, String url) {
        view = gameDetailLayout;
        this.packageName = packageName;
        this.title = title;
        this.index = index;
        this.url = url;
    }

    public final void refreshState(boolean isCompleted) {
        GameDetailLayout.getDownloadButton(view).setClickable(true);
        if (isCompleted) {
            GameDetailLayout.setItemStatus(view, ManagedItemStatus.INSTALLED);
            GameDetailLayout.getDownloadButton(view).setText(GameDetailLayout.getItemStatus(view).getActionText());
        } else if (new File(GameDetailLayout.getCompletedPath(view)).exists()) {
            GameDetailLayout.setItemStatus(view, ManagedItemStatus.COMPLETED);
            GameDetailLayout.getDownloadButton(view).setText(GameDetailLayout.getItemStatus(view).getActionText());
        } else {
            GameDetailLayout.setItemStatus(view, ManagedItemStatus.DELETED);
            GameDetailLayout.getDownloadButton(view).setText("下载");
            Uri localTaskUri = DownloadUris.getDownloadUri(1501);
            Cursor localTaskCursor = DownloadActions.queryUriWithSelection(GameDetailLayout.getAppContext(view), localTaskUri, view.getProgressProjection(), "URL = ?", new String[]{url});
            // Only the first matching row is removed; a null cursor or no match skips removal but
            // keeps the DELETED state set above.
            if (localTaskCursor != null && localTaskCursor.moveToFirst()) {
                String taskId = localTaskCursor.getString(localTaskCursor.getColumnIndex("_ID"));
                int componentId = localTaskCursor.getInt(localTaskCursor.getColumnIndex("COMPONENT_ID"));
                // The task URI is the provider URI for the row's own component id with the row id
                // appended; it is stored on the layout, then read back for removeTasks.
                GameDetailLayout.setDownloadUri(view, Uri.withAppendedPath(DownloadUris.getDownloadUri(componentId), taskId));
                DownloadActions.removeTasks(GameDetailLayout.getAppContext(view), GameDetailLayout.getDownloadUri(view).toString());
            }
            // Closed even when the cursor held no rows.
            if (localTaskCursor != null) {
                localTaskCursor.close();
            }
        }
    }
}
