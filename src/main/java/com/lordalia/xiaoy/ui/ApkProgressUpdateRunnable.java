package com.lordalia.xiaoy.ui;

import android.widget.ProgressBar;

/**
 * Progress and max are fixed at construction, so a later run applies those values rather than
 * current ones. All of them go to animateProgress.
 */
final class ApkProgressUpdateRunnable implements Runnable
{
    private ManageApkActivity activity;
    private final ProgressBar progressBar;
    private final int progress;
    private final int max;

    ApkProgressUpdateRunnable(ManageApkActivity manageApkActivity, ProgressBar bar, int progressValue, int maxValue)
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
