package com.lordalia.xiaoy.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.a;

import com.lordalia.xiaoy.provider.DownloadUris;

final class EmulatorCategoryCursorLoader extends a<Cursor> {
	private EmulatorCategoryActivity activity;

	public EmulatorCategoryCursorLoader(EmulatorCategoryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	public final void a(Object object) {
		Cursor cursor = (Cursor) object;
		this.activity.loadStatusCursor(cursor);
	}

	/**
	 * Returns the query cursor as an Object; a() casts it back to Cursor and hands it to
	 * access$100.
	 */
	public final Object c() {
		Uri uri = DownloadUris.getDownloadUri(1502);
		// Uses the content resolver of activityRef, not of the loader's context.
		ContentResolver contentResolver = this.activity.activityRef.getContentResolver();
		return contentResolver.query(uri, EmulatorCategoryActivity.getFullProjection(), null, null, null);
	}

	@Override
	protected final void d() {
		e();
	}
}
