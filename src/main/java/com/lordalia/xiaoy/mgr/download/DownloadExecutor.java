package com.lordalia.xiaoy.mgr.download;

import android.net.NetworkInfo;

/**
 * Runs the download engine's work off the main thread.
 */
public interface DownloadExecutor {

    void execute(Runnable task);

    /** Milliseconds on the clock the tasks' LAST_MODIFICATION uses. */
    long currentTime();

    /** Stops the running download whose task name has this hash. */
    void cancel(int key);

    /** Null when there is no active network. */
    NetworkInfo getNetworkInfo();
}
