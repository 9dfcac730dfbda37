package com.lordalia.lib.installer;

import android.os.PowerManager;

/**
 * One install request of InstallManagerImpl and its progress; equal when the package file is.
 */
public class InstallBean implements InstallEntry {
    private final InstallInfo appInfo;
    private final InstallItem item = new InstallItem();
    private long size;
    private InstallStatus status = InstallStatus.NULL;
    private int errorCode;
    private boolean installApk;
    private long total;
    private long progress;
    private String progressSize;
    private String progressPercent;
    private PowerManager.WakeLock wakeLock;

    public InstallBean(InstallInfo appInfo) {
        this.appInfo = appInfo;
        item.name = appInfo.packageName;
        item.path = appInfo.path;
    }

    /** The package name and path, as InstallTask reads them. */
    @Override
    public InstallItem getItem() { return item; }
    @Override
    public void setSize(long size) { this.size = size; }
    public long getSize() { return size; }

    public InstallInfo getAppInfo() { return appInfo; }
    public InstallStatus getStatus() { return status; }
    public void setStatus(InstallStatus status) { this.status = status; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public boolean isInstallApk() { return installApk; }
    public void setInstallApk(boolean installApk) { this.installApk = installApk; }
    public long getTotal() { return total; }
    public void setTotal(long total) { this.total = total; }
    public long getProgress() { return progress; }
    public void setProgress(long progress) { this.progress = progress; }
    public String getProgressSize() { return progressSize; }
    public void setProgressSize(String progressSize) { this.progressSize = progressSize; }
    public String getProgressPercent() { return progressPercent; }
    public void setProgressPercent(String progressPercent) { this.progressPercent = progressPercent; }
    public PowerManager.WakeLock getWakeLock() { return wakeLock; }
    public void setWakeLock(PowerManager.WakeLock wakeLock) { this.wakeLock = wakeLock; }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof InstallBean && appInfo != null && ((InstallBean) o).appInfo != null
                && String.valueOf(appInfo.path).equals(((InstallBean) o).appInfo.path));
    }

    @Override
    public int hashCode() {
        return appInfo == null || appInfo.path == null ? 0 : appInfo.path.hashCode();
    }

    @Override
    public String toString() {
        return "InstallBean [appInfo=" + appInfo + ", status=" + status + ", errorCode=" + errorCode + "]";
    }
}
