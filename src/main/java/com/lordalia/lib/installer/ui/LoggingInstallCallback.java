/*
 * An install callback that writes each install event to the Android log under the tag "CC" and has
 * no other effect. The bean and the other arguments are only concatenated into log text through
 * their toString. Its only decision is continueProcess, which always returns true, so an installer
 * that asks whether to go on is never told to stop.
 */
package com.lordalia.lib.installer.ui;

import android.util.Log;

import com.lordalia.xiaoy.ui.MainActivity;

import com.lordalia.lib.installer.InstallBean;
import com.lordalia.xiaoy.mgr.task.AppInfo2;
import com.lordalia.lib.installer.callback.InstallCallback;

class LoggingInstallCallback implements InstallCallback<InstallBean> {
    final  MainActivity mainActivity;

    LoggingInstallCallback(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public boolean continueProcess() {
        Log.i("CC", "continueProcess ");
        // Constant true, whatever the state of the install.
        return true;
    }

    public void notifyData() {
        Log.i("CC", "notifyData ");
    }

    @Override
    public void onCancel(InstallBean bean) {
        Log.i("CC", "onCancel bean:" + bean);
    }

    @Override
    public void onError(Integer code, Throwable throwable, InstallBean bean) {
        Log.i("CC", "onError bean:" + bean + " code=" + code);
        // The throwable is dereferenced with no null check, so this method needs a non-null
        // throwable.
        throwable.printStackTrace();
    }

    @Override
    public void onInstallApk(InstallBean bean) {
        Log.i("CC", "onInstallApk bean:" + bean);
    }

    @Override
    public void onLaunchSystemInstall(InstallBean bean) {
        Log.i("CC", "onLaunchSystemInstall bean:" + bean);
    }

    @Override
    public void onLoadAttributes(InstallBean bean, AppInfo2 mainifest, String path) {
        Log.i("CC", "onLoadAttributes mainifest=" + mainifest + " path:" + path + " bean:" + bean);

    }

    @Override
    public void onPrepare(Boolean silent, InstallBean bean) {
        Log.i("CC", "onPrepare silent=" + silent + " bean:" + bean);
    }

    @Override
    public void onProgress(Long progress, Long totalSize, Long currentItemSize, Long currentItemLoadedLength, InstallBean bean) {
        // The format string logs totalSize before progress, which is not the order of the
        // parameters.
        Log.i("CC", String.format("onProgress totalSize=%s, progress=%s, currentItemSize=%s, currentItemLoadedLength=%s", new Object[]{totalSize, progress, currentItemSize, currentItemLoadedLength}));
    }

    @Override
    public void onSuccess(InstallBean bean, Boolean needReboot) {
        // The value printed after the label "silent:" is needReboot.
        Log.i("CC", "onSuccess bean:" + bean + " silent:" + needReboot);
    }

    @Override
    public void verifyComplete(InstallBean bean) {
        Log.i("CC", "verifyComplete bean:" + bean);
    }
}
