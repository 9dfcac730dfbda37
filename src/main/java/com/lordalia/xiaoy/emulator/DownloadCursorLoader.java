/*
 * Loader that queries the download provider off the main thread and hands the cursor directly to
 * DownloadFragment.onCursorLoaded. Each onStartLoading call forces a fresh load, and
 * ListChangeObserver calls it whenever the downloads change.
 */
package com.lordalia.xiaoy.emulator;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lordalia.xiaoy.provider.DownloadUris;

final class DownloadCursorLoader extends android.support.v4.content.AsyncTaskLoader<Cursor>
{
  private DownloadFragment fragment;

  public DownloadCursorLoader(DownloadFragment fragment, Context context)
  {
    super(context);
    this.fragment = fragment;
  }

  @Override
  public final void deliverResult(Cursor cursor)
  {
    // The base deliverResult is not called, so the fragment owns the cursor; onCursorLoaded closes
    // it on every path that receives one.
    this.fragment.onCursorLoaded(cursor);
  }

  // Queries every download except those of the app's own package.
  @Override
  public final Cursor loadInBackground()
  {
    Uri uri = DownloadUris.getAllDownloadsUri();
    String[] selectionArgs = new String[1];
    selectionArgs[0] = "com.lordalia.xiaoy";
    ContentResolver resolver = this.fragment.context.getContentResolver();
    String[] projection = DownloadFragment.getListProjection();
    return resolver.query(uri, projection, "PACKAGE_NAME<>?", selectionArgs, null);
  }

  @Override
  protected final void onStartLoading()
  {
    forceLoad();
  }
}
