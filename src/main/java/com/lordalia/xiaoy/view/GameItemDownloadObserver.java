/*
 * Keeps a game tile's download overlay in step with the download provider. On each change
 * notification it re-queries the watched Uri and turns CURRENT_BYTES/TOTAL_BYTES into a
 * percentage. It then sets the pause icon, wheel text colour and overlay from the
 * ManagedItemStatus derived from STATUS and CONTROL. The package-visible uri field is assigned
 * from outside; GameItemProgressTask sets it just before registering this observer.
 */
package com.lordalia.xiaoy.view;

import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.DownloadActions;

final class GameItemDownloadObserver extends ContentObserver {
    Uri uri;
    private GameItemLayout itemLayout;

    public GameItemDownloadObserver(GameItemLayout itemLayout) {
        super(new Handler());
        this.itemLayout = itemLayout;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = DownloadActions.queryUri(this.itemLayout.getContext(), this.uri, this.itemLayout.getProgressProjection());
        if (cursor != null && cursor.moveToFirst()) {
            cursor.getString(cursor.getColumnIndex("PATH"));
            cursor.getString(cursor.getColumnIndex("NAME"));
            int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
            int code = cursor.getInt(cursor.getColumnIndex("STATUS"));
            long totalBytes = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
            long finishedBytes = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
            ManagedItemStatus status = ManagedItemStatus.fromCode(code, control);
            // Example: 2,500,000 of 10,000,000 bytes gives 0.25 × 100 = 25. The division is in
            // float, so 0 of 0 bytes gives NaN, which the int cast turns into 0.
            this.itemLayout.updateProgress((int) ((((float) finishedBytes) / ((float) totalBytes)) * 100.0F), cursor.getFloat(cursor.getColumnIndex("SPEED")));
            if (status == ManagedItemStatus.PAUSED) {
                this.itemLayout.pauseView.setVisibility(View.VISIBLE);
                // A transparent text colour hides the percentage while the pause icon is shown
                // instead.
                this.itemLayout.progressWheel.setTextColor(this.itemLayout.getResources().getColor(android.R.color.transparent));
            } else if (status == ManagedItemStatus.DOWNLOADING) {
                this.itemLayout.pauseView.setVisibility(View.INVISIBLE);
                this.itemLayout.progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
            } else if (status == ManagedItemStatus.WAITING) {
                this.itemLayout.pauseView.setVisibility(View.INVISIBLE);
                this.itemLayout.progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                // WAITING also overwrites the wheel text with a fixed waiting label after
                // updateProgress has run.
                this.itemLayout.progressWheel.setText("等待中");
            } else if (status == ManagedItemStatus.DELETED) {
                // DELETED hides the whole progress overlay; any other status changes nothing
                // beyond the progress update.
                this.itemLayout.progressOverlay.setVisibility(View.GONE);
            }
            if (cursor != null) {
                cursor.close();
            }
            // Invalidating the parent makes the container redraw this tile's changed overlay.
            if (this.itemLayout.getParent() != null) {
                ((View) this.itemLayout.getParent()).invalidate();
            }
        } else if (cursor != null) {
            // A cursor with no rows is closed without touching any view.
            cursor.close();
        }
    }
}
