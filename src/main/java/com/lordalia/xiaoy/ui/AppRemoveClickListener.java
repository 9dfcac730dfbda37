/*
 * Handles the remove button of ManageAppActivity using the activity's multiSelectMode flag,
 * statusText and pageFragments list.
 */
package com.lordalia.xiaoy.ui;

import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.emulator.AppManageFragment;
import com.lordalia.xiaoy.emulator.LazyFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

/**
 * Two-step remove button. The first click turns on check mode on every page, and the second hands
 * selectedApps to the uninstall dialog.
 */
final class AppRemoveClickListener implements View.OnClickListener
{
    private ManageAppActivity activity;

    AppRemoveClickListener(ManageAppActivity manageAppActivity)
    {
        this.activity = manageAppActivity;
    }

    @Override
    public final void onClick(View view)
    {
        // A click with the flag clear logs click_app_remove, sets the flag, shows the completed
        // label and returns.
        if (!this.activity.multiSelectMode)
        {
            MobclickAgent.onEvent(this.activity, "click_app_remove");
            this.activity.multiSelectMode = true;
            this.activity.statusText.setText(R.string.completed);
            // Every page fragment must be an AppManageFragment, or the cast throws.
            Iterator iterator = this.activity.pageFragments.iterator();
            while (iterator.hasNext()) {
                ((AppManageFragment)(LazyFragment)iterator.next()).enableCheckMode();
            }
            return;
        }
        // This runs only once the flag is set, so uninstalling always takes two clicks.
        this.activity.uninstallApps(this.activity.selectedApps);
    }
}
