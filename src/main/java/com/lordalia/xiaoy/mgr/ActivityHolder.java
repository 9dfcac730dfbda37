/*
 * Holds one ManageApkActivity; the scan start and end tasks walk a list of these to toggle
 * progress bars.
 */
package com.lordalia.xiaoy.mgr;

import com.lordalia.xiaoy.ui.ManageApkActivity;

public final class ActivityHolder {

    public ManageApkActivity activity;

    public ActivityHolder(ManageApkActivity activity) {
        this.activity = activity;
    }
}
