/*
 * Defines the base content URI that each download URI is built on.
 */
package com.lordalia.xiaoy.provider;

import android.net.Uri;

public interface DownloadsContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.lordalia.xiaoy.mgmt");
}
