/*
 * Runs after a media-mounted broadcast. It rescans mount points and replaces the shared mount list
 * in XYBroadcastReceiver with the result. It then looks for a path that was absent from the
 * snapshot taken when the broadcast arrived. For such a path it may show a storage dialog, hands
 * the path to ApkManager, and sends a local "ACTION_DEVICE_MOUNTED" broadcast carrying it.
 */
package com.lordalia.xiaoy.service;

import android.content.Context;
import android.content.Intent;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.utils.StorageManager;

import java.util.List;

final class MountRunnable implements Runnable {
    /**
     * Mount points read in onReceive before the 300 ms delay; a rescanned path that is not in this
     * list counts as new.
     */
    private final List mountedPaths;
    private final Context context;
    private XYBroadcastReceiver receiver;

    MountRunnable(XYBroadcastReceiver receiver, List mountedPaths, Context context) {
        this.receiver = receiver;
        this.mountedPaths = mountedPaths;
        this.context = context;
    }

    @Override
    public final void run() {
        StorageManager.scanMountPoints();
        XYBroadcastReceiver.mountPaths.clear();
        XYBroadcastReceiver.mountPaths.addAll(StorageManager.getMountPoints());

        // 找出新挂载的路径
        String path = null;
        // Only the first new path in scan order is handled. If nothing is new, the run ends with
        // no dialog, load or broadcast.
        for (String str : XYBroadcastReceiver.mountPaths) {
            if (!mountedPaths.contains(str)) {
                path = str;
                break;
            }
        }

        if (path != null) {
            if (StorageManager.isInternalStorage(context)) {
                // Dialog type 3 is for a USB path and 1 for an SD card path. A path matching
                // neither gets no dialog but is still loaded and broadcast.
                if (StorageManager.isUsbPath(path)) {
                    XYBroadcastReceiver.showStorageDialog(context, R.string.notes_mount_usb_storage, 3);
                } else if (StorageManager.isSdcardPath(path)) {
                    XYBroadcastReceiver.showStorageDialog(context, R.string.notes_mount_sdcard_storage, 1);
                }
            }

            ApkManager manager = ApkManager.getInstance(context);
            // While a scan is in progress the new path is queued for it.
            manager.loadPath(path);

            Intent intent = new Intent();
            intent.setAction("ACTION_DEVICE_MOUNTED");
            intent.putExtra("BROADCAST_PARAMT_1", path);
            XYApp.getInstance().sendLocalBroadcast(intent);
        }
    }
}
