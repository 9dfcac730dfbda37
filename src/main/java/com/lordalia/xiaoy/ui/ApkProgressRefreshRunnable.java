package com.lordalia.xiaoy.ui;

import android.widget.ProgressBar;

/**
 * Holds progress and max as they were at construction. A deferred run passes exactly those values
 * to animateProgress.
 */
final class ApkProgressRefreshRunnable implements Runnable
{
    private ManageApkActivity activity;
    private final ProgressBar progressBar;
    private final int progress;
    private final int max;

    ApkProgressRefreshRunnable(ManageApkActivity manageApkActivity, ProgressBar bar, int progressValue, int maxValue)
    {
        this.activity = manageApkActivity;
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
