/*
 * Wraps an Android Context for download code. The notification manager is fetched once in the
 * constructor, and the active network's info is looked up again on each call.
 */
package com.lordalia.xiaoy.mgr.download;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class DownloadEnvironment {
    private Context context;
    public NotificationManager notificationManager;

    public DownloadEnvironment(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Asks the connectivity service on every call, so the result reflects the current network. It
     * returns null when that service is unavailable, and getActiveNetworkInfo also returns null
     * when no network is active.
     */
    public final NetworkInfo getNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }
}
