package com.lordalia.xiaoy.ui;

import android.text.TextUtils;
import android.view.View;

import com.lordalia.xiaoy.dialog.UpgradeDialog;
import com.lordalia.xiaoy.mgr.InstalledAppManager;
import com.lordalia.xiaoy.mgr.task.AppInfo2;
import com.lordalia.xiaoy.res.ResourceType;

import java.util.Iterator;
import java.util.List;

/**
 * Confirm button of the uninstall dialog. It queues the chosen apps in InstalledAppManager and starts
 * the first uninstall.
 */
final class AppRemoveConfirmListener implements View.OnClickListener
{
    private ManageAppActivity activity;
    private final List apkList;
    private final UpgradeDialog dialog;

    AppRemoveConfirmListener(ManageAppActivity manageAppActivity, List list, UpgradeDialog upgradeDialog)
    {
        this.activity = manageAppActivity;
        this.apkList = list;
        this.dialog = upgradeDialog;
    }

    @Override
    public final void onClick(View view)
    {
        InstalledAppManager manager = InstalledAppManager.getInstance(this.activity);
        List list = this.apkList;
        // A null or empty list queues nothing, but the dialog is still dismissed.
        if ((list != null) && (list.size() != 0))
        {
            // Cleared first so apps left from an earlier batch are dropped.
            manager.pendingUninstalls.clear();
            manager.pendingUninstalls.addAll(list);
            Iterator iterator = list.iterator();
            while (iterator.hasNext())
            {
                // Each element must be an AppInfo2. For YPK items, version is taken as a file path,
                // e.g. "/sdcard/Android/obb/g" is not recorded.
                AppInfo2 appItem = (AppInfo2)iterator.next();
                // Remember YPK paths outside Android/data and Android/obb
                if ((appItem.timestamp == ResourceType.YPK.value.longValue()) && (!TextUtils.isEmpty(appItem.version)) && (!appItem.version.contains("Android/data")) && (!appItem.version.contains("Android/obb"))) {
                    manager.pendingDeletePaths.add(appItem.version);
                }
            }
            if (manager.pendingUninstalls.size() > 0) {
                // Only the first app is uninstalled here and taken off the queue. The rest stay in
                // pendingUninstalls.
                InstalledAppManager.uninstallApp(manager.pendingUninstalls.remove(0).packageName);
            }
        }
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
        }
    }
}
