/*
 * Builds the provider URIs callers use: the whole download collection and one component's
 * downloads, both under the shared contentUri authority.
 */
package com.lordalia.xiaoy.moduler.provider;

import android.net.Uri;

/**
 * 下载URI转化
 */

public class DownloadUris implements MgmtContract {

    public static Uri allDownloadsUri() {
        return Uri.withAppendedPath(contentUri, "allDownloads");
    }
    
    public static Uri downloadUri(int componentId) {
        return Uri.withAppendedPath(contentUri, "allDownloads/" + componentId);
    }
    
}
