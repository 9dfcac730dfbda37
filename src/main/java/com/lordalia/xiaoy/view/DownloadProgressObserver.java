/*
 * Refreshes a GameDetailLayout whenever the content at one download Uri changes. Each change
 * re-queries that Uri with the layout's progress projection and hands the cursor to
 * GameDetailLayout.updateFromCursor.
 */
package com.lordalia.xiaoy.view;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.lordalia.xiaoy.provider.DownloadActions;

final class DownloadProgressObserver extends ContentObserver {
    private GameDetailLayout detailLayout;
    private Uri uri;

    public DownloadProgressObserver(GameDetailLayout gameDetailLayout, Uri uri) {
        // The no-argument Handler binds to the constructing thread's Looper, so onChange runs
        // there and construction needs a thread that has one.
        super(new Handler());
        this.detailLayout = gameDetailLayout;
        this.uri = uri;
    }

    @Override
    public final void onChange(boolean selfChange) {
        Cursor cursor = DownloadActions.queryUri(GameDetailLayout.getAppContext(this.detailLayout), this.uri, this.detailLayout.getProgressProjection());
        // The cursor is closed even if updateFromCursor throws; a null cursor is still passed to it.
        try {
            GameDetailLayout.updateFromCursor(this.detailLayout, cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
