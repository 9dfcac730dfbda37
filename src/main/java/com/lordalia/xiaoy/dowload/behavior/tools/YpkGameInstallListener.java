/*
 * Reacts to installer task events for the enclosing YpkGameDownloadSuccess, and only success does
 * anything. Each successful task is wrapped in an array and passed to execute on a new m built
 * from that enclosing object. Every other callback is empty.
 */
package com.lordalia.xiaoy.dowload.behavior.tools;

import com.lordalia.lib.installer.f_2;

class YpkGameInstallListener implements com.lordalia.lib.installer.d.a<f_2> {
    final /* synthetic */ YpkGameDownloadSuccess outer;

    YpkGameInstallListener(YpkGameDownloadSuccess this$0) {
        this.outer = this$0;
    }

    public void onLoadAttributes(f_2 task, com.lordalia.lib.installer.f.a.a attributes, String name) {
    }

    public void onCancel(f_2 task) {
    }

    public void onPrepare(Boolean isReqQueue, f_2 task) {
    }

    public void onSuccess(f_2 task, Boolean name) {
        new m(this.outer).execute(new f_2[]{task});
    }

    public void verifyComplete(f_2 task) {
    }

    public void onError(Integer code, Throwable e, f_2 task) {
    }

    public void notifyData() {
    }

    /**
     * Always returning true lets the installer go on with every task.
     */
    public boolean continueProcess() {
        return true;
    }

    public void onInstallApk(f_2 task) {
    }

    public void onLaunchSystemInstall(f_2 task) {
    }

    public void onProgress(Long soFarBytes, Long totalBytes, Long speed, Long progress, f_2 runnable) {
    }
}
