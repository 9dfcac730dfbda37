package com.lordalia.xiaoy.ui;

final class ApkRefreshRunnable implements Runnable
{
    private ManageApkActivity activity;

    ApkRefreshRunnable(ManageApkActivity manageApkActivity)
    {
        this.activity = manageApkActivity;
    }

    @Override
    public final void run()
    {
        // A scan already running covers this rescan, so a new one starts only when none runs.
        if (!this.activity.apkManager.isLoadingApk()) {
            this.activity.apkManager.loadPath(null);
        }
    }
}
