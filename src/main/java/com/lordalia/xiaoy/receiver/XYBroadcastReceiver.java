/*
 * Reacts to system broadcasts. On boot it starts XYService. When storage is mounted or removed it
 * updates the shared device list, the application's mountPath and ApkManager, then re-announces
 * the change through BroadcastManager. Both storage branches defer their work by 300 ms on the
 * application's handler, so the system has time to settle the mount before the paths are probed.
 * The static mountsPath list carries state between the removal snapshot and the deferred probe.
 */
package com.lordalia.xiaoy.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.ActivityStack;
import com.lordalia.xiaoy.service.XYService;
import com.lordalia.xiaoy.view.activity.TransitionStorageActivityDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class XYBroadcastReceiver extends BroadcastReceiver {
    public String TAG = this.getClass().getSimpleName();


    /**
     * Static, so the list survives across receiver instances; the mount and removal branches both
     * clear it and refill it from FileUtils.getMountedDevices.
     */
    private static List<String> mountsPath = new ArrayList<String>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch calls getAction() without a null check, so the incoming intent must carry
        // an action.
        MLog.e("------------ >>> XYBroadcastReceiver onReceive Action:" + intent.getAction());
        // 开机启动
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Intent intentService = new Intent(context, XYService.class);
            context.startService(intentService);
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
            // （sd存储卡插入）
            FileUtils.getMountedDevices();
            XiaoYApplication.get().getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The rescan runs before the list is read, so a device mounted just now is
                    // included.
                    FileUtils.scanMountedDevices();// 重新扫描所有挂载目录
                    mountsPath.clear();
                    mountsPath.addAll(FileUtils.getMountedDevices());
                    String mountPath = null;
                    for (String v : mountsPath) {
                        MLog.d(TAG + "mountPath---->" + v);
                    }
                    if (mountsPath.size() > 0) {
                        // The last listed device is taken as the new one; for example, a list of
                        // [/mnt/sdcard, /mnt/usb_a] yields /mnt/usb_a. An empty list leaves
                        // mountPath null, and nothing further happens.
                        mountPath = mountsPath.get(mountsPath.size() - 1);
                    }
                    String currentPath = FileUtils.getDefaultLocation();
                    MLog.e(TAG + "onReceive currentPath:" + currentPath + " mountPath:" + mountPath);
                    if (mountPath != null) {

                        PreferenceHelper.getInstance(XiaoYApplication.get()).getString("default_location", null);
                        // This static field is reset to an empty string when media is removed.
                        XiaoYApplication.mountPath = mountPath;
                        // ApkManager is given the path before the mount is broadcast, with the
                        // path as the extra.
                        ApkManager.getInstance(context).loadPath(mountPath);
                        BroadcastManager.sendDeviceMounted(mountPath);
                    }
                }
            }, 300);

        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_BAD_REMOVAL) || intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED)) {
            MLog.e(TAG + "deviceMountChangedReceiver onReceive :" + intent.getAction());
            XiaoYApplication.mountPath = "";
            onUnmountDevices(context);
        }

    }


    /**
     * 卸载设备，并且获取到该卸载的路径
     */
    private void onUnmountDevices(final Context context) {
        // The snapshot is taken before the delay, while FileUtils still lists the removed device,
        // so the deferred probe can find which entry has gone.
        mountsPath.clear();

        mountsPath.addAll(FileUtils.getMountedDevices());
        XiaoYApplication.get().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null or empty result means every listed device still passed the probe, and
                // nothing is changed or sent.
                String unmountPath = getUnmountPath();
                if (!TextUtils.isEmpty(unmountPath)) {
                    MLog.d("XYBroadcastReceiver.onReceive unmountPath2 = " + unmountPath);
                    // The path is removed from the local list, the FileUtils registry and
                    // ApkManager's external-storage games, in that order, before the removal is
                    // announced.
                    mountsPath.remove(unmountPath);
                    FileUtils.removeMountedDevice(unmountPath);
                    ApkManager.getInstance(context).removeUpanGames(unmountPath);
                    BroadcastManager.sendDeviceRemove(unmountPath);
                }
            }
        }, 300);
    }

    /**
     * A path counts as unmounted if it is missing, not a directory or unreadable, or if creating a
     * temporary file there throws IOException. Each path is checked, and the last failing one is
     * returned; for example, [A, B] with A writable and B missing returns B. Returns null for an
     * empty list or when all paths pass.
     */
    private String getUnmountPath() {
        String unmountPath = null;
        MLog.d(TAG + "  mountsPath  size  " + mountsPath.size());
        if (mountsPath.size() > 0) {
            for (String path : mountsPath) {
                File testFile = new File(path);
                if (testFile.exists() && testFile.isDirectory() && testFile.canRead()) {
                    // 能写入临时文件则仍挂载，写入失败视为已卸载
                    try {
                        MLog.d(TAG + "  String  path " + path);
                        File testCreatFile = new File(path, ".xy.tmp");
                        // A false return from createNewFile, meaning the file already exists, does
                        // not throw, so the path still counts as mounted.
                        testCreatFile.createNewFile();
                        MLog.d("XYBroadcastReceiver.getUnmountPath unmountPath file cread success path=" + testCreatFile.getAbsolutePath());
                        testCreatFile.delete();
                        // Skips the assignment below, which is reached only when the directory
                        // check fails.
                        continue;
                    } catch (IOException e) {
                        unmountPath = path;
                        MLog.d("XYBroadcastReceiver.getUnmountPath unmountPath exception");
                        continue;
                    }
                }
                unmountPath = path;
            }
        }
        return unmountPath;
    }


    /**
     * 自动切换底层切换的ui
     *
     * @param context
     * @param message
     * @param currentState 传入插入时的状态
     */
    private void showTransitionStorageActivityDialog(Context context, int message, int currentState) {

        // Returns early when there is no top activity or its package differs from the context's;
        // if these checks throw, the exception is printed and the dialog is still launched.
        try {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) return;
            String packName = activity.getPackageName();
            if (!packName.equals(context.getPackageName())) return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent in = new Intent();
        in.setClass(context, TransitionStorageActivityDialog.class);
        // The context here may not be an Activity, and starting an activity from such a context
        // requires FLAG_ACTIVITY_NEW_TASK.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("NEW_INTENT_RES", message);
        in.putExtra("NEW_INTENT_RES2", currentState);
        context.startActivity(in);
    }


}
