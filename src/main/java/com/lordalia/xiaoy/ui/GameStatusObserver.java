/*
 * Reports the state of one download row to the emulator category activity, on construction and on
 * every change of the observed uri. It queries that uri with the activity's projection and reads
 * the first row's id, game id, status and control. It builds the row's uri by appending the id to
 * the 1502 download uri. It then passes the game id, that uri and the status derived from status
 * and control together to updateGameStatus.
 */
package com.lordalia.xiaoy.ui;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.DownloadActions;
import com.lordalia.xiaoy.provider.DownloadUris;

final class GameStatusObserver extends ContentObserver {

	private EmulatorCategoryActivity activity;
	private Uri uri;

	public GameStatusObserver(EmulatorCategoryActivity emulatorCategoryActivity, Uri uri) {
		super(new Handler());
		this.activity = emulatorCategoryActivity;
		this.uri = uri;
		onChange(false);
	}

	@Override
	public final void onChange(boolean selfChange) {
		final Cursor cursor = DownloadActions.queryUri(activity.activityRef, uri, EmulatorCategoryActivity.getProjection());
		try {
			// An empty cursor reports nothing; the finally block still closes the cursor.
			if (cursor.moveToFirst()) {
				final String downloadId = cursor.getString(cursor.getColumnIndex("_ID"));
				final String gameId = cursor.getString(cursor.getColumnIndex("GAME_ID"));
				final int status = cursor.getInt(cursor.getColumnIndex("STATUS"));
				final int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
				final String uriStr = Uri.withAppendedPath(DownloadUris.getDownloadUri(1502), downloadId).toString();
				ManagedItemStatus _status = ManagedItemStatus.fromCode(status, control);
				activity.updateGameStatus(gameId, uriStr, _status);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
