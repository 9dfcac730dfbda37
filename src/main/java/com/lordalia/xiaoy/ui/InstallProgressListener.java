/*
 * Relays installer callbacks for YPK packages as local broadcasts and analytics events. Each
 * broadcast action is the install item's name followed by a stage suffix: _unPackage_onPrepare at
 * start, _unPackage_onProgress with a progress extra, and _unPackage_onSuccess at finish, so
 * receivers listen per package name. The remaining callbacks do nothing, and isReady always
 * reports false.
 */
package com.lordalia.xiaoy.ui;

import android.content.Intent;

import com.lordalia.lib.installer.InstallItem;
import com.lordalia.lib.installer.TaskBean;
import com.lordalia.lib.installer.manifest.ManifestInfo;
import com.lordalia.lib.installer.task.InstallListener;
import com.lordalia.xiaoy.XYApp;
import com.umeng.analytics.MobclickAgent;

final class InstallProgressListener implements InstallListener
{
    private MainActivity activity;

    InstallProgressListener(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public final void onComplete(Object task) {}

    @Override
    public final void onError(Integer code, Throwable error, Object arg)
    {
        // Any exception from the cast or from a null task bean or item is swallowed, so a failure
        // report never throws.
        TaskBean taskBean = (TaskBean)arg;
        try
        {
            MobclickAgent.onEvent(this.activity.getApplicationContext(), "install_ypk_faild", taskBean.item.name);
            return;
        }
        catch (Exception e) {}
    }

    @Override
    public final void onExtracted(Object task, ManifestInfo manifestInfo, String text) {}

    @Override
    public final void onFinish(Object arg, Boolean result)
    {
        TaskBean taskBean = (TaskBean)arg;
        // The success broadcast and event go out for any non-null task bean, whatever the result
        // flag holds.
        if (taskBean != null)
        {
            InstallItem installItem = taskBean.item;
            Intent intent = new Intent();
            intent.setAction(installItem.name + "_unPackage_onSuccess");
            XYApp.getInstance().sendLocalBroadcast(intent);
            MobclickAgent.onEvent(this.activity.getApplicationContext(), "install_ypk_success", ((TaskBean)arg).item.name);
        }
    }

    @Override
    public final void onLaunchInstaller(Object task) {}

    @Override
    public final void onPrepare(Object task) {}

    @Override
    public final void onProgress(Long done, Long total, Long extra1, Long extra2, Object arg)
    {
        TaskBean taskBean = (TaskBean)arg;
        if (taskBean != null)
        {
            // This is float division followed by scaling. For example, done 30 of total 120 gives
            // 0.25 times 100, which is 25. A total of zero gives infinity, cast to
            // Integer.MAX_VALUE, or NaN when done is also zero, cast to 0.
            int i = (int)((float)done.longValue() / total.longValue() * 100.0F);
            InstallItem installItem = taskBean.item;
            Intent intent = new Intent();
            intent.setAction(installItem.name + "_unPackage_onProgress");
            intent.putExtra("progress", i);
            XYApp.getInstance().sendLocalBroadcast(intent);
        }
    }

    @Override
    public final void onStart(Boolean started, Object task)
    {
        TaskBean taskBean = (TaskBean)task;
        if (taskBean != null)
        {
            InstallItem installItem = taskBean.item;
            Intent intent = new Intent();
            intent.setAction(installItem.name + "_unPackage_onPrepare");
            XYApp.getInstance().sendLocalBroadcast(intent);
        }
    }

    @Override
    public final void onVerified(Object task) {}

    @Override
    public final boolean isReady()
    {
        return false;
    }
}
