package com.lordalia.xiaoy.mgr.listener;

import com.lordalia.xiaoy.mgr.domain.DownloadTask;

/**
 * Told by TaskManager when a download row appears, finishes or goes away.
 */
public interface DownloadListener {

    void onTaskInserted(DownloadTask task, boolean isStartGameNowFormUpgrade, String upgrade);

    void onTaskRemoved(DownloadTask task);

    void onTaskUpdated(DownloadTask task);
}
