package com.lordalia.xiaoy.sdk;

import java.io.File;

/**
 * Follows one pack download into the pack folder; a failed one leaves no partial file there.
 */
final class DownloadCallback {
    private final DownloadUtils downloadUtils;
    private final String dirPath;
    DownloadUtils.DownloadState state = DownloadUtils.DownloadState.UNKNOW;

    DownloadCallback(DownloadUtils downloadUtils, String dirPath) {
        this.downloadUtils = downloadUtils;
        this.dirPath = dirPath;
    }

    void onStateChanged(DownloadUtils.DownloadState state, File file) {
        this.state = state;
        if (state == DownloadUtils.DownloadState.ERROR && file.getParent().equals(new File(dirPath).getPath())) {
            file.delete();
        }
    }
}
