/*
 * Runnable that keeps a progress bar together with the progress and max values it was given. When
 * run later, it passes exactly those values to ManageAppActivity.animateProgress with the flag
 * false.
 */
package com.lordalia.xiaoy.ui;

import android.widget.ProgressBar;

final class AppProgressRefreshRunnable implements Runnable
{
    private ManageAppActivity activity;
    private final ProgressBar progressBar;
    private final int progress;
    private final int max;

    AppProgressRefreshRunnable(ManageAppActivity manageAppActivity, ProgressBar bar, int progressValue, int maxValue)
    {
        this.activity = manageAppActivity;
        this.progressBar = bar;
        this.progress = progressValue;
        this.max = maxValue;
    }

    @Override
    public final void run()
    {
        this.activity.animateProgress(this.progressBar, this.progress, this.max, false);
    }
}
