package com.lordalia.xiaoy.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Date;

/**
 * The names the version-A list items use for ProviderHelper's task queries and controls. A
 * download started here carries no operation or data-package fields.
 */
public class DownloadQueries extends ProviderHelper {

    public static Cursor query(Context context, Uri uri, String[] projection, String selection,
                               String[] selectionArgs) {
        return getTaskInfo(context, uri, projection, selection, selectionArgs);
    }

    public static Uri enqueue(Context context, String url, int componentId, long resId, String name,
                              String enName, String icon, String iconExtend, String pkgName, String versionName,
                              int versionCode, Date createdDate, long fileSize, boolean running) {
        return download(context, url, componentId, resId, name, enName, icon, iconExtend, pkgName, versionName,
                versionCode, createdDate, fileSize, running, null, null, null, null, null, null);
    }

    public static Uri add(Context context, String url, int componentId, long resId, String name,
                          String enName, String icon, String iconExtend, String pkgName, String versionName,
                          int versionCode, Date createdDate, long fileSize, boolean running) {
        return enqueue(context, url, componentId, resId, name, enName, icon, iconExtend, pkgName, versionName,
                versionCode, createdDate, fileSize, running);
    }

    public static void pause(Context context, String... uris) {
        pauseDownlaod(context, uris);
    }

    public static void resume(Context context, String... uris) {
        resumeDownlaod(context, uris);
    }

    public static void markResumed(Context context, String uri) {
        resumeDownlaod(context, uri);
    }

    /** Marks the task removed (CONTROL 63); the download engine deletes the row and its file. */
    public static void delete(Context context, String uri) {
        removeDownlaodSync(context, uri);
    }
}
