/*
 * Runs after an unmount or bad-removal broadcast, once refreshStorageList has reloaded the shared
 * mount list. It takes the removed path to be the one findWritableStorage reports and drops it
 * from that list and from StorageManager. It may then show a dialog, has ApkManager drop that
 * device's games, and broadcasts "ACTION_DEVICE_REMOVE" with the path.
 */
package com.lordalia.xiaoy.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.utils.StorageManager;

import java.util.Iterator;

final class UnmountRunnable implements Runnable {
    private final Context context;
    private XYBroadcastReceiver receiver;

    UnmountRunnable(XYBroadcastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run() {
        // Null when every listed mount passes the write test; the dialog and the game removal are
        // then skipped and the broadcast carries a null extra.
        String mountPath = XYBroadcastReceiver.findWritableStorage();
        XYBroadcastReceiver.mountPaths.remove(mountPath);

        // The null check comes first because contains would throw on a null path.
        if (mountPath != null && mountPath.contains(StorageManager.getExternalPath())) {
            XYBroadcastReceiver.showStorageDialog(context, R.string.notes_def_mount_changed, 2);
        }

        StorageManager.removeMountPoint(mountPath);

        ApkManager manager = ApkManager.getInstance(context);
        if (!TextUtils.isEmpty(mountPath)) {
            // The manager drops the removed device's packages and tells its listeners once.
            manager.removeUpanGames(mountPath);
        }

        Intent intent = new Intent();
        intent.setAction("ACTION_DEVICE_REMOVE");
        intent.putExtra("BROADCAST_PARAMT_1", mountPath);
        XYApp.getInstance().sendLocalBroadcast(intent);
    }
}
