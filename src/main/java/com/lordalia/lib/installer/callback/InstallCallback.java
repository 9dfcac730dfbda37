package com.lordalia.lib.installer.callback;

import com.lordalia.xiaoy.mgr.task.AppInfo2;

/**
 * What InstallManagerImpl tells its callbacks about each install, on the main thread.
 */
public interface InstallCallback<T> {
    boolean continueProcess();

    void onCancel(T bean);

    void onError(Integer code, Throwable error, T bean);

    void onInstallApk(T bean);

    void onLaunchSystemInstall(T bean);

    void onLoadAttributes(T bean, AppInfo2 info, String path);

    void onPrepare(Boolean silent, T bean);

    void onProgress(Long progress, Long total, Long speed, Long time, T bean);

    void onSuccess(T bean, Boolean silent);

    void verifyComplete(T bean);
}
