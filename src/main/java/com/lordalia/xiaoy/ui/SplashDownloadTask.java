/*
 * Downloads a splash image named by a JSON description into the image cache on a background
 * thread. The JSON is saved under the splash preference only when the image file is present
 * afterwards. downloadSplash does the work and returns a Boolean that onPostExecute reads on the
 * main thread.
 */
package com.lordalia.xiaoy.ui;

import android.os.AsyncTask;

import com.lordalia.xiaoy.StoragePaths;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.utils.StorageManager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class SplashDownloadTask extends AsyncTask<String, Integer, Boolean>
{
    private MainActivity activity;
    private String jsonText;

    SplashDownloadTask(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    private Boolean downloadSplash(String... params)
    {
        // Only the first argument is read. A missing or null one returns FALSE and leaves jsonText
        // unset.
        if ((params != null) && (params[0] != null))
        {
            this.jsonText = params[0];
            try
            {
                JSONObject json = new JSONObject(this.jsonText);
                // startTime and endTime are only tested for presence, and picUrl supplies the
                // download address.
                if ((json.has("startTime")) && (json.has("endTime")) && (json.has("picUrl")))
                {
                    String picUrl = json.optString("picUrl");
                    URL url = new URL(picUrl);
                    // The cache name is the last segment of the URL path. For example, path
                    // /img/splash.png gives splash.png, so two URLs ending in the same name share
                    // one file.
                    String fileName = new File(url.getFile()).getName();
                    File cachedFile = new File(StoragePaths.imageCacheDir + "/" + fileName);
                    // An existing cached file counts as success without any network request.
                    if (cachedFile.exists()) {
                        return Boolean.TRUE;
                    }
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(30000);
                    InputStream input = connection.getInputStream();
                    File file = StorageManager.writeStreamToFile(StoragePaths.imageCacheDir + "/", fileName, input);
                    if ((file.exists()) && (file.isFile())) {
                        return Boolean.TRUE;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Any exception, such as a malformed URL or a failed connection, also ends here.
        return Boolean.FALSE;
    }

    @Override
    protected final Boolean doInBackground(String... params)
    {
        return downloadSplash(params);
    }

    @Override
    protected final void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);
        new StringBuilder("onPostExecute-->").append(result.booleanValue());
        // Only a TRUE result stores the JSON, so a failed download leaves the previous splash
        // entry in place.
        if (result.booleanValue()) {
            PreferenceHelper.getInstance(this.activity.getApplicationContext()).putString("splash", this.jsonText);
        }
    }
}
