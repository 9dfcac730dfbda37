/*
 * Forwards install events for one item as app-wide broadcasts. onPrepare, onProgress and onSuccess
 * each send an Intent whose action is the item's package name plus an _unPackage_ suffix, carrying
 * its save path. Success and failure are also logged as analytics events keyed by package name.
 * The other callbacks are left empty.
 */
package com.lordalia.xiaoy.ui;

import android.content.Intent;

import com.lordalia.lib.installer.InstallBean;
import com.lordalia.lib.installer.InstallItem;
import com.lordalia.lib.installer.apk.info.AppInfo2;
import com.lordalia.lib.installer.callback.InstallCallback;
import com.lordalia.xiaoy.broadcast.BroadcastHelper;
import com.umeng.analytics.MobclickAgent;

class MainInstallCallback implements InstallCallback<InstallBean> {

    final MainActivity mainActivity;

    MainInstallCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void verifyComplete(InstallBean mInstallBean) {

    }

    @Override
    public boolean continueProcess() {
        return false;
    }

    @Override
    public void onSuccess(InstallBean mInstallBean, Boolean mArg1) {
        if (mInstallBean != null) {
            InstallItem bean = mInstallBean.getItem();
            Intent mIntent = new Intent();
            mIntent.putExtra("savepath", bean.getSavePath());
            // Receivers listen per package: for package com.a, the action is
            // com.a_unPackage_onSuccess.
            mIntent.setAction(bean.getPackageName() + "_unPackage_onSuccess");
            BroadcastHelper.sendBroadcast(mIntent);
            MobclickAgent.onEvent(mainActivity.getApplicationContext(), "install_ypk_success", mInstallBean.getItem().getPackageName());
        }
    }

    @Override
    public void onProgress(Long mCurrent, Long mTotal, Long arg2, Long arg3, InstallBean mInstallBean) {
        // 计算百分比
        if (mInstallBean != null) {
            // Computes the percentage with float division and truncates it, so 512 of 2048 gives
            // 25. With mTotal 0 the float result is Infinity or NaN, which the int cast turns into
            // Integer.MAX_VALUE or 0.
            int progress = (int) (((float) mCurrent / (float) mTotal) * 100);
            InstallItem bean = mInstallBean.getItem();
            Intent mIntent = new Intent();
            mIntent.putExtra("savepath", bean.getSavePath());
            mIntent.setAction(bean.getPackageName() + "_unPackage_onProgress");
            mIntent.putExtra("progress", progress);
            BroadcastHelper.sendBroadcast(mIntent);
        }
    }

    @Override
    public void onPrepare(Boolean arg0, InstallBean mInstallBean) {
        if (mInstallBean != null) {
            InstallItem bean = mInstallBean.getItem();
            Intent mIntent = new Intent();
            mIntent.putExtra("savepath", bean.getSavePath());
            mIntent.setAction(bean.getPackageName() + "_unPackage_onPrepare");
            BroadcastHelper.sendBroadcast(mIntent);
        }
    }

    @Override
    public void onLoadAttributes(InstallBean arg0, AppInfo2 arg1, String gameType) {

    }

    @Override
    public void onLaunchSystemInstall(InstallBean mInstallBean) {

    }

    @Override
    public void onInstallApk(InstallBean mInstallBean) {

    }

    @Override
    public void onError(Integer mErrorCode, Throwable arg1,
                        InstallBean mInstallBean) {
        // The try keeps a null bean or item from throwing out of the installer's error callback.
        try {
            MobclickAgent.onEvent(mainActivity.getApplicationContext(), "install_ypk_faild", mInstallBean.getItem().getPackageName());
        } catch (Exception e) {
        }
    }

    @Override
    public void onCancel(InstallBean arg0) {

    }

    public void notifyData() {

    }
}
