/*
 * Callback contract InstallTask drives through one install: onStart, onExtracted, then isReady
 * (false ends silently), onVerified, onPrepare and onLaunchInstaller, and finally onFinish,
 * onComplete or onError, with onProgress in between.
 */
package com.lordalia.lib.installer.task;

import com.lordalia.lib.installer.manifest.ManifestInfo;

public interface InstallListener<T> {

    public void onStart(Boolean silent, T t);

    public void onComplete(T t);

    public void onError(Integer code, Throwable throwable, T t);

    public void onProgress(Long progress, Long size, Long total, Long rate, T t);

    public void onExtracted(T t, ManifestInfo info, String path);

    public boolean isReady();

    public void onVerified(T t);

    public void onFinish(T t, Boolean silent);

    public void onPrepare(T t);

    public void onLaunchInstaller(T t);
}
