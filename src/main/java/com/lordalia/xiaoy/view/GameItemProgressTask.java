/*
 * Looks up a game tile's download record off the main thread, then on the main thread shows its
 * progress state and starts watching it. doInBackground queries a fixed download Uri filtered by
 * the intro's download URL. onPostExecute reads the first row, builds that row's own Uri from
 * COMPONENT_ID and _ID, and updates the wheel and pause icon by status. It then points the shared
 * progressObserver at that Uri and registers it. Every path through onPostExecute closes the
 * cursor.
 */
package com.lordalia.xiaoy.view;

import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.DownloadActions;
import com.lordalia.xiaoy.provider.DownloadUris;

final class GameItemProgressTask extends AsyncTask {
    private GameItemLayout itemLayout;

    private GameItemProgressTask(GameItemLayout gameItemLayout) {
        this.itemLayout = gameItemLayout;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    GameItemProgressTask(GameItemLayout gameItemLayout, byte b) {
        this(gameItemLayout);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Uri uri = DownloadUris.getDownloadUri(1501);
        // The URL is bound as a selection argument rather than spliced into the where clause. The
        // returned Cursor becomes the result passed to onPostExecute.
        return DownloadActions.queryUriWithSelection(this.itemLayout.getContext(), uri,
                this.itemLayout.getProgressProjection(), "URL = ?", new String[]{this.itemLayout.getIntro().getDownloadUrl()});
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The raw AsyncTask type makes the result an Object, so it is cast back to the Cursor from
        // doInBackground; null means no cursor came back.
        Cursor c = (Cursor) result;
        super.onPostExecute(c);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    this.itemLayout.progressWheel.setVisibility(View.VISIBLE);
                    // If COMPONENT_ID yields base Uri U and _ID is "42", newUri is U/42, the
                    // single row the observer will watch.
                    Uri newUri = Uri.withAppendedPath(DownloadUris.getDownloadUri(c.getInt(c.getColumnIndex("COMPONENT_ID"))), c.getString(c.getColumnIndex("_ID")));
                    long totalBytes = c.getLong(c.getColumnIndex("TOTAL_BYTES"));
                    // Example: 3,000,000 of 12,000,000 bytes gives 0.25 × 100 = 25. In float, a
                    // TOTAL_BYTES of 0 gives NaN, cast to 0, or infinity, cast to
                    // Integer.MAX_VALUE.
                    int downloadProgress = (int) ((((float) c.getLong(c.getColumnIndex("CURRENT_BYTES"))) / ((float) totalBytes)) * 100.0F);
                    this.itemLayout.updateProgress(downloadProgress, c.getFloat(c.getColumnIndex("SPEED")));
                    ManagedItemStatus status = ManagedItemStatus.fromCode(c.getInt(c.getColumnIndex("STATUS")), c.getInt(c.getColumnIndex("CONTROL")));
                    if (status == ManagedItemStatus.PAUSED) {
                        this.itemLayout.pauseView.setVisibility(View.VISIBLE);
                        // The status handling matches GameItemDownloadObserver but has no DELETED
                        // case.
                        this.itemLayout.progressWheel.setTextColor(this.itemLayout.getResources().getColor(android.R.color.transparent));
                    } else if (status == ManagedItemStatus.DOWNLOADING) {
                        this.itemLayout.pauseView.setVisibility(View.INVISIBLE);
                        this.itemLayout.progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    } else if (status == ManagedItemStatus.WAITING) {
                        this.itemLayout.pauseView.setVisibility(View.INVISIBLE);
                        this.itemLayout.progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                        this.itemLayout.progressWheel.setText("等待中");
                    }
                    // The int cast truncates, so 99.9 percent stays 99 and keeps the wheel
                    // visible; only an exact 100 hides it.
                    if (downloadProgress == 100) {
                        this.itemLayout.progressWheel.setVisibility(View.INVISIBLE);
                    }
                    // keep following this download's progress
                    this.itemLayout.progressObserver.uri = newUri;
                    // With notifyForDescendants false, only changes reported for newUri itself
                    // reach the observer.
                    this.itemLayout.getContext().getContentResolver().registerContentObserver(newUri, false,
                            this.itemLayout.progressObserver);
                    if (c != null) {
                        c.close();
                        return;
                    }
                    return;
                }
            } catch (Exception e) {
                // An exception while reading the row is printed and swallowed once the cursor is
                // closed. If it occurs before registration, the observer stays unregistered.
                e.printStackTrace();
                if (c != null) {
                    c.close();
                    return;
                }
                return;
            } catch (Throwable th) {
                if (c != null) {
                    c.close();
                }
                // Non-Exception throwables still close the cursor before propagating.
                throw th;
            }
        }
        // Reached when the cursor has no rows; it is closed without changing any view.
        if (c != null) {
            c.close();
        }
    }
}
