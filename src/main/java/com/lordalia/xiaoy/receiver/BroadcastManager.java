/*
 * Static helpers that each wrap one action from BroadcastConstant in a new Intent, sometimes add a
 * single extra, and pass it to sendBroadcast. sendBroadcast dispatches through the application
 * object's sendBroadcastAsync, so callers need no Context of their own. When no application
 * instance is available, every helper silently drops its broadcast.
 */
package com.lordalia.xiaoy.receiver;

import android.content.Intent;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;

public class BroadcastManager implements BroadcastConstant {

    /**
     * Like most helpers here, sends a bare action with no extras, so listeners learn only that
     * something changed and must reload the state themselves.
     */
    public static void sendLocalApkChange() {
        Intent intent = new Intent();
        intent.setAction(ACTION_LOCAL_APK_CHANGED);
        sendBroadcast(intent);
    }

    public static void sendUDiskApkChange() {
        Intent intent = new Intent();
        intent.setAction(ACTION_UDISK_APK_CHANGED);
        sendBroadcast(intent);
    }

    public static void sendAkpChange() {
        Intent intent = new Intent();
        intent.setAction(ACTION_APK_CHANGED);
        sendBroadcast(intent);
    }

    /**
     * The count goes under the literal key "count" rather than a BroadcastConstant key, so
     * listeners must read it with that exact name, for example getIntExtra("count", 0).
     */
    public static void sendNewGameTip(int count) {
        Intent intent = new Intent();
        intent.setAction(NEW_GAME_COUNT_TIP);
        intent.putExtra("count", count);
        sendBroadcast(intent);
    }

    public static void sendDefDirChange() {
        Intent intent = new Intent();
        intent.setAction(ACTION_DEF_DIR_CHANGED);
        sendBroadcast(intent);
    }

    /**
     * The path is stored under BROADCAST_PARAMT_1, and XYBroadcastReceiver calls this only after
     * ApkManager has been given the same path.
     */
    public static void sendDeviceMounted(String mountPath) {
        Intent intent = new Intent();
        intent.setAction(ACTION_DEVICE_MOUNTED);
        intent.putExtra(BROADCAST_PARAMT_1,mountPath);
        sendBroadcast(intent);
    }

    /**
     * Uses the same extra key as sendDeviceMounted, so a listener for both actions reads the path
     * the same way.
     */
    public static void sendDeviceRemove(String unmountPath) {
        Intent intent = new Intent();
        intent.setAction(ACTION_DEVICE_REMOVE);
        intent.putExtra(BROADCAST_PARAMT_1,unmountPath);
        sendBroadcast(intent);
    }

    public static void sendEmulatorGamesChange() {
        Intent intent = new Intent();
        intent.setAction(ACTION_EMULATOR_GAME_CHANGED);
        sendBroadcast(intent);
    }

    /**
     * app1 开始或者结束
     */
    public static void sendAppChange() {
        Intent intent = new Intent();
        intent.setAction(ACTION_APP_CHANGED);
        sendBroadcast(intent);
    }


    public static void sendAppStart() {
        MLog.i("BroadcastManager.sendAppStart!!");
        Intent intent = new Intent();
        intent.setAction(ACTION_START_APP);
        sendBroadcast(intent);
    }

    public static void sendAppExit() {
        Intent intent = new Intent();
        intent.setAction(ACTION_EXIT_APP);
        sendBroadcast(intent);
    }

    public static void sendAppBack2Stack() {
        Intent intent = new Intent();
        intent.setAction(ACTION_APP_BACK_STACK);
        sendBroadcast(intent);
    }

    public static void onMenuDown() {
        Intent intent = new Intent();
        intent.setAction(ACTION_MENU_DOWN);
        sendBroadcast(intent);
    }

    /**
     * 通知 用户中心 fragment切换到，无已安装内容模式
     */
    public static void mineFragmentNoContent() {

        Intent intent = new Intent();
        intent.setAction(MAIN_MINE_FRAGMENT_NO_CONTENT);
        sendBroadcast(intent);
    }
    public static void mineFragmentHasContent() {

        Intent intent = new Intent();
        intent.setAction(MAIN_MINE_FRAGMENT_HAS_CONTENT);
        sendBroadcast(intent);
    }

    /**
     * 通用广播发送
     */
    public static void sendCommonBroadcast(String action) {
        // Builds an Intent from the action string alone with no extras, for actions that have no
        // dedicated helper.
        sendBroadcast(new Intent(action));
    }

    public static void sendBroadcast(Intent intent) {
        // The application instance is fetched twice; when it is null the broadcast is dropped
        // without an error or a log.
        if (XiaoYApplication.get() != null) {
            XiaoYApplication.get().sendBroadcastAsync(intent);
        }
    }
}
