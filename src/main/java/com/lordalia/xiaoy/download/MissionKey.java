/*
 * Identifies a download mission by its URL, so separately built keys for the same URL find the
 * same map entry.
 */
package com.lordalia.xiaoy.download;

import android.text.TextUtils;

/**
 * description :下载任务标识
 */

public class MissionKey {
    public String downloadUrl;//下载地址是标识

    @Override
    public int hashCode() {
        // A null or empty URL falls back to identity hashing, and equals then never matches, not
        // even the same key.
        if (!TextUtils.isEmpty(downloadUrl)) {
            return downloadUrl.hashCode();
        } else {
            return super.hashCode();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MissionKey) {
            MissionKey arg = (MissionKey) obj;
            if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(arg.downloadUrl)) {
                return downloadUrl.equals(arg.downloadUrl);
            }
        }
        return false;
    }
}
