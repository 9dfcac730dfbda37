package com.lordalia.xiaoy.sdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xy51.libcommon.entity.update.UpdateInfo;

import java.net.URLDecoder;

/**
 * Reads the update service's answer about the SDK: when it offers a pack (isUpdate "Y"), the
 * pack is downloaded from its (URL-encoded) address.
 */
final class AppListCallback {
    private final DownloadUtils downloadUtils;

    AppListCallback(DownloadUtils downloadUtils) {
        this.downloadUtils = downloadUtils;
    }

    void onResponse(String text) {
        try {
            UpdateInfo info = new Gson().fromJson(text, UpdateInfo.class);
            if (info != null && "Y".equals(info.getIsUpdate()) && !TextUtils.isEmpty(info.getUpdateUrl())) {
                downloadUtils.download(URLDecoder.decode(info.getUpdateUrl(), "UTF-8"));
            }
        } catch (Exception e) {
            // An unreadable answer offers nothing.
        }
    }
}
