/*
 * Runnable posted by DownloadFragment.onShow that schedules focus on the fragment's page, unless
 * its list is gone.
 */
package com.lordalia.xiaoy.emulator;

final class DelayedScrollTask
  implements Runnable
{
  private DownloadFragment fragment;

  DelayedScrollTask(DownloadFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    if (this.fragment.list != null)
      this.fragment.list.scheduleFocus(this.fragment.pageIndex);
  }
}
