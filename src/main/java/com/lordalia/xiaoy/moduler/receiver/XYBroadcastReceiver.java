/*
 * Handles system broadcasts. On boot it starts XYService, on the wake-up action it resumes
 * downloads, and on media mount or removal it rescans storage 300 ms later on the application
 * handler. The static mountPaths list is shared by both media paths: mounting replaces it with the
 * current device list, while removal refills it first and then probes each entry to find the one
 * that went away. The path it finds updates XiaoYApplication.mountPath, ApkManager and FileUtils,
 * and is announced through AppChangeBroadcaster. On the CHANNEL_XIAPU channel every broadcast is
 * ignored, including boot.
 */
package com.lordalia.xiaoy.moduler.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.TaskManager;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.service.XYService;
import com.xy51.libcommon.util.PreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class XYBroadcastReceiver extends BroadcastReceiver {

    public String logTag = this.getClass().getSimpleName();

    /**
     * Static, so the list outlives any single receiver instance and the removal handler can probe
     * what the mount handler stored.
     */
    private static List<String> mountPaths = new ArrayList<>();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if(XiaoYApplication.getChannelName().equals(XiaoYApplication.CHANNEL_XIAPU)){
            return;
        }
        DebugLog.info("------------ >>> XYBroadcastReceiver onReceive Action:" + intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            DebugLog.info("BOOT_COMPLETED...startXYService");
            Intent service = new Intent(context, XYService.class);
            context.startService(service);
        } else if (intent.getAction().equals("com.xy.wakeup_download")) {
            // Set by TaskManager.scheduleWakeup: downloads waiting to retry get another pass.
            TaskManager.getInstance(context).startUpdateThread(true);
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {//sd卡已经挂载成功
            FileUtils.getMountedDevices();

            // The rescan runs 300 ms later on the application handler rather than inside
            // onReceive, so the intent and context are captured by the runnable.
            XiaoYApplication.get().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Uri uri = intent.getData();
                    String mountPath = null;
                    if(uri != null) {
                        mountPath = uri.getPath();
                        DebugLog.infoTagged(XYBroadcastReceiver.this.logTag, "XYBroadcastReceiver mountPath:" + mountPath);
                    }
                    FileUtils.scanMountedDevices();

                    // Cleared and refilled so the list mirrors exactly what FileUtils reports
                    // after the scan; removal handling later probes these entries.
                    mountPaths.clear();
                    mountPaths.addAll(FileUtils.getMountedDevices());

                    for (String path : mountPaths) {
                        DebugLog.debug(logTag + "mountPath---->" + path);
                    }
                    // The last entry of the rescanned list, or null when it is empty, replaces the
                    // path taken from the intent data.
                    mountPath = mountPaths.isEmpty() ? null : mountPaths.get(mountPaths.size() -1);

                    String currentPath = FileUtils.getDefaultLocation();
                    DebugLog.info(XYBroadcastReceiver.this.logTag + "onReceive currentPath:" + currentPath + " mountPath:" + mountPath);
                    // With no mounted device nothing is stored or broadcast, and
                    // XiaoYApplication.mountPath keeps its previous value.
                    if (mountPath == null) {
                        return;
                    }
                    PreferenceHelper.getInstance(XiaoYApplication.get()).getString("default_location", null);
                    // The global path is set before ApkManager loads it and before
                    // ACTION_DEVICE_MOUNTED goes out.
                    XiaoYApplication.mountPath = mountPath;
                    ApkManager.getInstance(context).loadPath(mountPath);
                    AppChangeBroadcaster.sendDeviceMounted(mountPath);
                }
            }, 300L);
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_BAD_REMOVAL)||intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED)) {
            DebugLog.info(logTag+"deviceMountChangedReceiver onReceive :" + intent.getAction());
            // Cleared at once, before the delayed lookup decides which device was removed.
            XiaoYApplication.mountPath = "";
            //接下来就是删除不存该的数据了
            handleDeviceRemoved(context);
        }
    }

    /**
     * Refills mountPaths from FileUtils immediately, then after 300 ms probes those entries. A
     * path that fails the probe is dropped from the list, from FileUtils and from ApkManager's
     * U-disk games, and is then announced.
     */
    private void handleDeviceRemoved(final Context context) {
        mountPaths.clear();
        mountPaths.addAll(FileUtils.getMountedDevices());
        XiaoYApplication.get().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String unmountPath = findUnmountedPath();
                // Null means every listed path passed the probe, so nothing is removed or
                // broadcast.
                if (!TextUtils.isEmpty(unmountPath)) {
                    DebugLog.debug("XYBroadcastReceiver.onReceive unmountPath2 = " + unmountPath);
                    // Only one path is removed per broadcast; any other device that also failed
                    // the probe stays listed.
                    mountPaths.remove(unmountPath);
                    FileUtils.removeMountedDevice(unmountPath);
                    ApkManager.getInstance(context).removeUpanGames(unmountPath);
                    AppChangeBroadcaster.sendDeviceRemoved(unmountPath);
                }
            }
        },300L);
    }

    /**
     * Returns the last known mount path that can no longer be read or written, or null.
     */
    private String findUnmountedPath(){
        DebugLog.debug(logTag + "  mountsPath  size  " + mountPaths.size());
        // Each failing path overwrites this value, so if both /a and /b in [/a, /b] fail, the
        // result is /b.
        String unmountPath = null;
        if(mountPaths.size() > 0) {
            for(String path : mountPaths) {
                File file = new File(path);
                // A path counts as mounted only when it is a readable directory and a probe file
                // can be created in it; continue then skips the assignment below.
                if(file.exists() && file.isDirectory() && file.canRead()) {
                    try {
                        DebugLog.debug(logTag + "  String  path " + path);
                        // createNewFile returning false because the file already exists still
                        // passes, since only an IOException marks the path as gone.
                        File file2 = new File(path, ".xy.tmp");
                        file2.createNewFile();
                        DebugLog.debug("XYBroadcastReceiver.getUnmountPath unmountPath file cread success path=" + file2.getAbsolutePath());
                        file2.delete();
                        continue;
                    }catch (IOException e) {
                        // After the exception, control falls through and the path is recorded as
                        // unmounted.
                        DebugLog.debug("XYBroadcastReceiver.getUnmountPath unmountPath exception");
                    }
                }
                unmountPath = path;
            }
        }
        return unmountPath;
    }
}
