/*
 * Content observer for one download's URI. On each change it re-queries that row with the item
 * projection and passes the cursor to DownloadFragment.updateItems, together with the slot whose
 * tag equals the URI. The constructor runs one query straight away, and nothing happens once the
 * fragment's list is gone.
 */
package com.lordalia.xiaoy.emulator;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.lordalia.xiaoy.provider.DownloadActions;
import com.lordalia.xiaoy.ui.download.DownloadProgressItemView;
import com.lordalia.xiaoy.view.FocusScaleLayout;

final class ItemProgressObserver extends ContentObserver
{
  private DownloadFragment fragment;
  private Uri uri;

  public ItemProgressObserver(DownloadFragment fragment, Uri uri)
  {
    // Handler() binds to the constructing thread's looper, so callbacks are delivered on that
    // thread.
    super(new Handler());
    this.fragment = fragment;
    this.uri = uri;
    onChange(false);
  }

  @Override
  public final void onChange(boolean selfChange)
  {
    if (this.fragment.list == null)
      return;
    Context context = this.fragment.context;
    Uri itemUri = this.uri;
    String[] projection = DownloadFragment.getItemProjection();
    Cursor cursor = DownloadActions.queryUri(context, itemUri, projection);
    try
    {
      DownloadProgressItemView matchingView = null;
      for (FocusScaleLayout<DownloadProgressItemView> item : this.fragment.list.getItems())
      {
        DownloadProgressItemView itemView = item.getContentView();
        if ((itemView.getTag() != null) && (((String)itemView.getTag()).equals(this.uri.toString())))
          matchingView = itemView;
      }
      // With no matching slot the query result is discarded unused.
      if (matchingView != null)
        this.fragment.updateItems(cursor, matchingView);
    }
    finally
    {
      // Closed here in every case, because updateItems only reads from the cursor.
      if (cursor != null)
        cursor.close();
    }
  }
}
