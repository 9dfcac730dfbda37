/*
 * Opens ManageApkActivity on click, then dismisses the activity's dataLoader dialog if one has
 * been set.
 */
package com.lordalia.xiaoy.ui;

import android.content.Intent;
import android.view.View;

final class ManageApkClickListener implements View.OnClickListener {
    private GameDetailActivity activity;

    ManageApkClickListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ManageApkActivity.class);
        activity.startActivity(intent);
        if (activity.dataLoader != null) {
            activity.dataLoader.dismiss();
        }
    }
}
