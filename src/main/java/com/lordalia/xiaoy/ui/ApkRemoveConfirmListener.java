/*
 * Confirm button for deleting games. It turns the chosen games into absolute file paths, asks the
 * activity's apkManager to delete all of them in one call, then dismisses the dialog if it is
 * showing.
 */
package com.lordalia.xiaoy.ui;

import android.view.View;

import com.lordalia.xiaoy.dialog.UpgradeDialog;
import com.lordalia.xiaoy.mgr.domain.Game;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ApkRemoveConfirmListener implements View.OnClickListener
{
    private ManageApkActivity activity;
    private final List apkList;
    private final UpgradeDialog dialog;

    ApkRemoveConfirmListener(ManageApkActivity manageApkActivity, List list, UpgradeDialog upgradeDialog)
    {
        this.activity = manageApkActivity;
        this.apkList = list;
        this.dialog = upgradeDialog;
    }

    @Override
    public final void onClick(View view)
    {
        // There is one key per game, in list order. An empty list sends an empty key list to
        // deleteGames.
        ArrayList keys = new ArrayList();
        Iterator iterator = this.apkList.iterator();
        while (iterator.hasNext())
        {
            // Every element must be a Game. One success event is logged per item before
            // deleteGames runs, so the events are sent whatever the removal does.
            Game game = (Game)iterator.next();
            keys.add(game.getFileAbsolutePath());
            MobclickAgent.onEvent(this.activity, "event_apk_remove_success");
        }
        this.activity.apkManager.deleteGames(keys);
        // The dialog may be null or already hidden, and then nothing more happens.
        if ((this.dialog != null) && (this.dialog.isShowing()))
        {
            this.dialog.dismiss();
            return;
        }
    }
}
