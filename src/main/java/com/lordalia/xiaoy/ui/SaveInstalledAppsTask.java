/*
 * Runs off the main thread. It gets a ResourceConstants from a.a using the application context,
 * serializes it with fastjson, and sends it as the data parameter of the main activity's
 * uploadStatRequest.
 */
package com.lordalia.xiaoy.ui;

import android.os.AsyncTask;
import android.support.v4.app.a;

import com.alibaba.fastjson.JSON;
import com.lordalia.xiaoy.res.ResourceConstants;

final class SaveInstalledAppsTask extends AsyncTask<Void, Integer, Void>
{
    private MainActivity activity;

    SaveInstalledAppsTask(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    protected final Void doInBackground(Void... params)
    {
        ResourceConstants resourceData = a.a(this.activity.getApplicationContext());
        // A null result sends nothing.
        if (resourceData != null)
        {
            String json = JSON.toJSONString(resourceData);
            this.activity.uploadStatRequest.putParam("data", json);
            this.activity.uploadStatRequest.load();
        }
        return null;
    }
}
