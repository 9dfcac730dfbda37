/*
 * Once the main activity's upload request reports changed data, this stores the current time in
 * milliseconds under lastUploadTime in the app's preferences.
 */
package com.lordalia.xiaoy.ui;

import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.utils.PreferenceHelper;

final class UploadCallback implements DataChangeListener
{
    private MainActivity activity;

    UploadCallback(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public final void onDataChanged()
    {
        new StringBuilder("uploadRequest---->").append(this.activity.uploadStatRequest.value);
        PreferenceHelper.getInstance(this.activity.getApplicationContext()).putLong("lastUploadTime", System.currentTimeMillis());
    }
}
