package com.lordalia.xiaoy.moduler.download;

import android.text.TextUtils;

/**
 * Key of a task in DownloadManager: the download URL. Keys with an empty URL equal nothing.
 */
public class DownloadTaskKey {
    public String url;

    public DownloadTaskKey(String url) {
        this.url = url;
    }

    @Override
    public int hashCode() {
        return TextUtils.isEmpty(url) ? super.hashCode() : url.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DownloadTaskKey) {
            DownloadTaskKey other = (DownloadTaskKey) obj;
            return !TextUtils.isEmpty(url) && url.equals(other.url);
        }
        return false;
    }
}
