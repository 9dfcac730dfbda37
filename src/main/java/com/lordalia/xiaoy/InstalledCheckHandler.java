/*
 * Waits for the loader's message 1, which arrives after installedApps has been refilled, then
 * tells the callback whether the given AppInfo is in that list; every other message code is
 * ignored.
 */
package com.lordalia.xiaoy;

import android.os.Handler;
import android.os.Message;

import com.lordalia.xiaoy.download.DownloadStatusUpdater;
import com.lordalia.xiaoy.mgr.AppInfo;

public final class InstalledCheckHandler extends Handler {

    private final AppInfo info;

    private final DownloadStatusUpdater callback;

    private XYApp        app;


    public InstalledCheckHandler(final XYApp app, final AppInfo info, final DownloadStatusUpdater callback) {
        super();
        
        this.app = app;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                // contains relies on AppInfo's equals, so the matching rule is defined there.
                boolean installed = this.app.installedApps.contains(this.info);
                this.callback.refreshState(installed);
                break;
        }
    }
}
