/*
 * Drives the remove button of ManageApkActivity through the activity's shared multiSelectMode
 * flag, statusText and pageFragments list.
 */
package com.lordalia.xiaoy.ui;

import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.emulator.ApkListFragment;
import com.lordalia.xiaoy.emulator.LazyFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

/**
 * Two-step remove button. The first click turns on check mode on every page, and the second hands
 * the selection to the delete dialog.
 */
final class ApkRemoveClickListener implements View.OnClickListener
{
    private ManageApkActivity activity;

    ApkRemoveClickListener(ManageApkActivity manageApkActivity)
    {
        this.activity = manageApkActivity;
    }

    @Override
    public final void onClick(View view)
    {
        String tag = "android:switcher:" + this.activity.viewPager.getId() + ":0";
        this.activity.getSupportFragmentManager().findFragmentByTag(tag);
        // While the flag is false, a click logs click_apk_remove, sets the flag, relabels
        // statusText to completed and returns without deleting anything.
        if (!this.activity.multiSelectMode)
        {
            MobclickAgent.onEvent(this.activity, "click_apk_remove");
            this.activity.multiSelectMode = true;
            this.activity.statusText.setText(R.string.completed);
            // Each page fragment must be an ApkListFragment, or the cast throws.
            Iterator iterator = this.activity.pageFragments.iterator();
            while (iterator.hasNext()) {
                ((ApkListFragment)(LazyFragment)iterator.next()).enableCheckMode();
            }
            return;
        }
        // This is reached only once the flag is set, so the first click can never delete.
        this.activity.confirmDelete(this.activity.selectedGames);
    }
}
