package com.lordalia.xiaoy.mgr.download;

import android.content.Context;

/**
 * Pairs the download executor with the context the engine runs in.
 */
public class DownloadHelper {

    private final DownloadExecutor executor;
    private final Context context;

    public DownloadHelper(DownloadExecutor executor, Context context) {
        this.executor = executor;
        this.context = context;
    }
}
