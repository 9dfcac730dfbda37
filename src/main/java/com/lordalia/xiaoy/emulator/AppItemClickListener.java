/*
 * Handles taps on app slots. In edit mode a tap toggles the app in the activity's selection and
 * flips its check mark; otherwise the tap launches the app and logs an analytics event.
 */
package com.lordalia.xiaoy.emulator;

import android.view.View;

import com.lordalia.xiaoy.mgr.InstalledAppManager;
import com.lordalia.xiaoy.mgr.task.AppInfo2;
import com.lordalia.xiaoy.ui.ManageAppActivity;
import com.lordalia.xiaoy.ui.download.SimpleDownloadItemView;
import com.lordalia.xiaoy.view.FocusScaleLayout;
import com.umeng.analytics.MobclickAgent;

final class AppItemClickListener implements android.view.View.OnClickListener
{
    private AppManageFragment owner;

    AppItemClickListener(AppManageFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if ((view instanceof FocusScaleLayout))
        {
            FocusScaleLayout layout1 = (FocusScaleLayout)view;
            // A slot without an AppInfo2 tag has no app bound to it, so the tap is ignored.
            if (((SimpleDownloadItemView)layout1.getContentView()).getTag() != null)
            {
                SimpleDownloadItemView item = (SimpleDownloadItemView)layout1.getContentView();
                AppInfo2 item2 = (AppInfo2)((SimpleDownloadItemView)layout1.getContentView()).getTag();
                ManageAppActivity mainActivity = (ManageAppActivity)owner.activity;
                // The selection is held in the activity's selectedApps rather than in the
                // fragment, so every page fragment of that activity shares it.
                if (owner.isEditMode)
                {
                    if (mainActivity.isSelected(item2))
                    {
                        mainActivity.selectedApps.remove(item2);
                        item.setCheck(false);
                    } else
                    {
                        mainActivity.selectedApps.add(item2);
                        item.setCheck(true);
                    }

                } else
                {
                    // The activity serves as the context for launching, while the analytics event
                    // uses the fragment's inflater context.
                    InstalledAppManager.getInstance(owner.activity).launchApp(item2.packageName);
                    MobclickAgent.onEvent(owner.context, "click_app_start", item2.packageName);
                }
            }
        }
    }
}
