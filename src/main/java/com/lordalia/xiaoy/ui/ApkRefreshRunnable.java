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
        // A running scan is stopped first so this rescan does not overlap it.
        if (this.activity.apkManager.scanTask != null) {
            this.activity.apkManager.stopScan();
        }
        this.activity.apkManager.scan(false);
    }
}
