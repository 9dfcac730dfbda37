/*
 * Handles boot, storage and download-wakeup broadcasts. Boot starts XYService. A mount posts
 * MountRunnable, and an unmount or bad removal posts UnmountRunnable, each to the main handler
 * with a 300 ms delay. The runnables read and rewrite the static mountPaths list kept here and
 * call back into showStorageDialog and findWritableStorage. The wakeup action starts a download
 * sync.
 */
package com.lordalia.xiaoy.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.mgr.ActivityStack;
import com.lordalia.xiaoy.mgr.DownloadManager;
import com.lordalia.xiaoy.ui.TransitionStorageActivityDialog;
import com.lordalia.xiaoy.utils.StorageManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class XYBroadcastReceiver extends BroadcastReceiver {

    /**
     * Shared with MountRunnable and UnmountRunnable; in this class it is reloaded by
     * refreshStorageList and read by findWritableStorage.
     */
    static List<String> mountPaths = new ArrayList<>();

    private void refreshStorageList(Context context) {
        mountPaths.clear();
        mountPaths.addAll(StorageManager.getMountPoints());
        // The list is reloaded before the delay, so UnmountRunnable tests the mount points known
        // when the broadcast arrived.
        XYApp.getInstance().mainHandler.postDelayed(new UnmountRunnable(this, context), 300);
    }

    // 仅当本应用界面在前台时弹出存储提示
    static void showStorageDialog(Context context, int messageRes, int type) {
        // If looking up the top activity throws, the error is printed and the dialog is still
        // started.
        try {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
            // Returns without a dialog when there is no top activity or it belongs to another
            // package.
            if (!activity.getPackageName().equals(context.getPackageName())) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setClass(context, TransitionStorageActivityDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("NEW_INTENT_RES", messageRes);
        intent.putExtra("NEW_INTENT_RES2", type);
        context.startActivity(intent);
    }

    /**
     * Returns the last listed path that is missing, unreadable or not a directory, or whose probe
     * file creation throws IOException. Paths that pass the probe are skipped, including ones
     * where createNewFile returns false, and null comes back if all pass. For the list [A, B] with
     * B pulled out, the result is B.
     */
    static String findWritableStorage() {
        String res = null;
        for (String mountPath : mountPaths) {
            File file = new File(mountPath);
            if (file.exists() && file.isDirectory() && file.canRead()) {
                try {
                    File test = new File(mountPath, ".xy.tmp");
                    test.createNewFile();
                    test.delete();
                    continue;
                } catch (IOException e1) {
                }
            }
            res = mountPath;
        }
        return res;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            context.startService(new Intent(context, XYService.class));
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
            // The snapshot is taken before the delay so MountRunnable can tell which rescanned
            // path is new.
            final List<String> mountedPaths = StorageManager.getMountPoints();
            XYApp.getInstance().mainHandler.postDelayed(new MountRunnable(this, mountedPaths, context), 300);

        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {

            refreshStorageList(context);

        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED)) {

        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)) {

            refreshStorageList(context);

        } else if (intent.getAction().equals("com.xy.wakeup_download")) {

            DownloadManager.getInstance(context).startSync(true);
        }
    }
}
