/*
 * Loader that queries the download provider for EmulatorCategoryActivity on a background thread
 * and passes the cursor straight to the activity.
 */
package com.lordalia.xiaoy.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import com.lordalia.xiaoy.provider.DownloadUris;

final class EmulatorCategoryCursorLoader extends AsyncTaskLoader<Cursor> {
	private EmulatorCategoryActivity activity;

	public EmulatorCategoryCursorLoader(EmulatorCategoryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void deliverResult(Cursor cursor) {
		// Delivery is overridden without calling super, so the loader keeps no delivered cursor
		// and the activity receives each one directly.
		this.activity.loadStatusCursor(cursor);
	}

	/**
	 * Returns the query cursor; deliverResult hands it to loadStatusCursor.
	 */
	@Override
	public final Cursor loadInBackground() {
		Uri uri = DownloadUris.getDownloadUri(1502);
		ContentResolver contentResolver = this.activity.activityRef.getContentResolver();
		// With no selection or sort arguments, every row of that URI is returned with the full
		// projection; ContentResolver.query may return null.
		return contentResolver.query(uri, EmulatorCategoryActivity.getFullProjection(), null, null, null);
	}

	@Override
	protected final void onStartLoading() {
		// Forcing a load on every start means no cached result is reused.
		forceLoad();
	}
}
