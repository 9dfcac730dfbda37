/*
 * Marks the detail screen's game as installed when a broadcast's action is the game's package name
 * plus "_installed". The layout's item status becomes INSTALLED and the download button is
 * relabelled with click_start. A null intent, an empty action or any other action is ignored.
 */
package com.lordalia.xiaoy.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;

public final class GameDetailInstallReceiver extends BroadcastReceiver {
    private GameDetailLayout detailLayout;

    private GameDetailInstallReceiver(GameDetailLayout detailLayout) {
        this.detailLayout = detailLayout;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    public GameDetailInstallReceiver(GameDetailLayout gameDetailLayout, byte b) {
        this(gameDetailLayout);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction()) &&
                intent.getAction().equals(this.detailLayout.gameDetail.getPackageName() + "_installed")) {
            GameDetailLayout.setItemStatus(this.detailLayout, ManagedItemStatus.INSTALLED);
            GameDetailLayout.getDownloadButton(this.detailLayout).setText(R.string.click_start);
        }
    }
}
