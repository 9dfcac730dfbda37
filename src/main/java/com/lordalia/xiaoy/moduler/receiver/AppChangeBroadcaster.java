/*
 * Static helpers that build an Intent with a fixed action string and send it through the
 * application object's sendBroadcastAsync. The mount and removal helpers also attach the mount
 * path. Every helper goes through sendBroadcast, so nothing is sent while XiaoYApplication.get()
 * returns null. Receivers must match these exact strings; note that sendDeviceRemoved uses the
 * action "ACTION_DEVICE_REMOVE".
 */
package com.lordalia.xiaoy.moduler.receiver;

import android.content.Intent;

import com.lordalia.xiaoy.XiaoYApplication;

public class AppChangeBroadcaster {


    public static void sendLocalApkChanged() {
        Intent intent = new Intent();
        intent.setAction("ACTION_LOCAL_APK_CHANGED");
        sendBroadcast(intent);
    }
    public static void sendUdiskApkChanged() {
        Intent intent = new Intent();
        intent.setAction("ACTION_UDISK_APK_CHANGED");
        sendBroadcast(intent);
    }

    public static void sendApkChanged() {
        Intent intent = new Intent();
        intent.setAction("ACTION_APK_CHANGED");
        sendBroadcast(intent);
    }

    public static void sendDefDirChanged() {
        Intent intent = new Intent();
        intent.setAction("ACTION_DEF_DIR_CHANGED");
        sendBroadcast(intent);
    }

    public static void sendDeviceMounted(String mountPath) {
        Intent intent = new Intent();
        intent.setAction("ACTION_DEVICE_MOUNTED");
        // Receivers read the path back with the key BROADCAST_PARAMT_1, and sendDeviceRemoved uses
        // the same key.
        intent.putExtra("BROADCAST_PARAMT_1", mountPath);
        sendBroadcast(intent);
    }

    public static void sendDeviceRemoved(String mountPath) {
        Intent intent = new Intent();
        intent.setAction("ACTION_DEVICE_REMOVE");
        intent.putExtra("BROADCAST_PARAMT_1", mountPath);
        sendBroadcast(intent);
    }

    public static void sendAppChanged() {
        Intent intent = new Intent();
        intent.setAction("ACTION_APP_CHANGED");
        sendBroadcast(intent);
    }

    public static void sendExitApp() {
        Intent intent = new Intent();
        intent.setAction("ACTION_EXIT_APP");
        sendBroadcast(intent);
    }

    public static void sendMineFragmentHasContent(){
        Intent intent = new Intent();
        intent.setAction("main_mine_fragment_has_content");
        sendBroadcast(intent);
    }

    /**
     * Sends a bare intent with any action the caller chooses, for events that have no dedicated
     * helper above.
     */
    public static void sendAction(String action) {
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * When the application instance is unavailable the intent is dropped, and the caller gets no
     * error and no retry.
     */
    public static void sendBroadcast(Intent intent) {
        if (XiaoYApplication.get() != null) {
            XiaoYApplication.get().sendBroadcastAsync(intent);
        }
    }
}
