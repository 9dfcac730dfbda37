/*
 * Keeps an AppManageFragment in step with the installed apps. On an "ACTION_APP_CHANGED" broadcast
 * it reloads the full list, records how far the list grew or shrank, and redraws the grid.
 */
package com.lordalia.xiaoy.emulator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordalia.xiaoy.mgr.InstalledAppManager;
import com.lordalia.xiaoy.mgr.task.AppInfo2;

import java.util.List;

final class AppChangedReceiver extends BroadcastReceiver
{
    private AppManageFragment owner;

    AppChangedReceiver(AppManageFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("ACTION_APP_CHANGED"))
        {
            List<AppInfo2> apps = InstalledAppManager.getInstance(context).getInstalledApps();
            // This is the new size minus the old size. For example, going from 12 apps to 10 gives
            // -2, and refreshList then hides the two leftover slots after the last filled one.
            owner.appCountDelta = apps.size() - owner.apps.size();
            owner.apps = apps;
            owner.refreshList();
        }
    }
}
