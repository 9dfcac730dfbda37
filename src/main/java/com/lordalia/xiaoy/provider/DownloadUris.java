/*
 * Builds the provider URIs for the whole download table and for one component's rows.
 */
package com.lordalia.xiaoy.provider;

import android.net.Uri;

public final class DownloadUris implements DownloadsContract {
    public static Uri getAllDownloadsUri() {
        return Uri.withAppendedPath(CONTENT_URI, "allDownloads");
    }

    public static Uri getDownloadUri(int componentId) {
        return Uri.withAppendedPath(CONTENT_URI, "allDownloads/" + componentId);
    }

    public static Uri getComponentUri() {
        return getDownloadUri(1501);
    }
}
