/*
 * Observer on the all-downloads URI that reloads the list on each change and creates the
 * fragment's DownloadCursorLoader on first use. The constructor triggers the first load.
 */
package com.lordalia.xiaoy.emulator;

import android.database.ContentObserver;
import android.os.Handler;

final class ListChangeObserver extends ContentObserver
{
  private DownloadFragment fragment;

  public ListChangeObserver(DownloadFragment fragment, Handler handler)
  {
    super(handler);
    this.fragment = fragment;
    onChange(false);
  }

  @Override
  public final void onChange(boolean selfChange)
  {
    if (this.fragment.loader == null)
      this.fragment.loader = new DownloadCursorLoader(this.fragment, this.fragment.context);
    this.fragment.loader.onStartLoading();
  }
}
