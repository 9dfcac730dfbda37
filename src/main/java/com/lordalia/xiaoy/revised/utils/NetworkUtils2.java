package com.lordalia.xiaoy.revised.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.lordalia.xiaoy.XiaoYApplication;

/**
 * Network state through ConnectivityManager, and a few device helpers the screens use with it.
 */
public class NetworkUtils2 {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(XiaoYApplication.get());
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork(XiaoYApplication.get());
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * android.resource://<package>/<id>, for image loaders that take a URI.
     */
    public static Uri getResourceUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }
}
