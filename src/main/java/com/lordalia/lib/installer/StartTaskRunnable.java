package com.lordalia.lib.installer;

import com.lordalia.lib.config.ConfigKeys;
import com.lordalia.lib.config.ConfigManager;
import com.lordalia.lib.installer.manifest.ManifestInfo;
import com.lordalia.lib.installer.task.InstallListener;
import com.lordalia.lib.installer.task.InstallTask;

/**
 * Runs the install of one InstallBean on the main thread and hands each stage of the task to
 * InstallManagerImpl's own callback under its InstallCallback name.
 */
final class StartTaskRunnable implements Runnable, InstallListener<InstallEntry> {
    private final InstallManagerImpl installer;
    private final InstallBean bean;

    StartTaskRunnable(InstallManagerImpl installer, InstallBean bean) {
        this.installer = installer;
        this.bean = bean;
    }

    @Override
    public void run() {
        try {
            boolean silent = (Boolean) ConfigManager.getInstance().get(ConfigKeys.SILENT_INSTALL.key);
            new InstallTask(installer.context, bean, bean.getAppInfo().getPath(), bean.getAppInfo().getPackageName(), silent).execute(this);
        } catch (Exception e) {
            e.printStackTrace();
            installer.managerListener.onError(1006, e, bean);
        }
    }

    @Override
    public void onStart(Boolean silent, InstallEntry t) {
        installer.managerListener.onPrepare(silent, bean);
    }

    @Override
    public void onComplete(InstallEntry t) {
        installer.managerListener.onCancel(bean);
    }

    @Override
    public void onError(Integer code, Throwable throwable, InstallEntry t) {
        installer.managerListener.onError(code, throwable, bean);
    }

    @Override
    public void onProgress(Long progress, Long size, Long total, Long rate, InstallEntry t) {
        installer.managerListener.onProgress(progress, size, total, rate, bean);
    }

    @Override
    public void onExtracted(InstallEntry t, ManifestInfo info, String path) {
        installer.managerListener.onLoadAttributes(bean, installer.loadTaskInfo(bean), path);
    }

    @Override
    public boolean isReady() {
        return installer.managerListener.continueProcess();
    }

    @Override
    public void onVerified(InstallEntry t) {
        installer.managerListener.verifyComplete(bean);
    }

    @Override
    public void onFinish(InstallEntry t, Boolean silent) {
        installer.managerListener.onSuccess(bean, silent);
    }

    @Override
    public void onPrepare(InstallEntry t) {
        installer.managerListener.onInstallApk(bean);
    }

    @Override
    public void onLaunchInstaller(InstallEntry t) {
        installer.managerListener.onLaunchSystemInstall(bean);
    }
}
