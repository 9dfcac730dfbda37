package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The receiver the manifest declares for a mounted storage tells the screens of it;
 * a removed package leaves the app list and is announced to the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private static final String GAME = "example.games.starracer";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mountedStorageIsAnnouncedToTheScreens() throws Exception {
        Host.startApp();
        TestDevice.idle(1500);
        List<String> heard = listen("ACTION_DEVICE_MOUNTED");

        // The system hands the broadcast to the receivers the manifest declares for it.
        Intent mounted = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(FileUtils.getDefaultLocation())));
        ActivityInfo receiver = app.getPackageManager().queryBroadcastReceivers(mounted, 0).get(0).activityInfo;
        ((BroadcastReceiver) Class.forName(receiver.name).newInstance()).onReceive(app, mounted);
        TestDevice.idle(1500);

        assertEquals(1, heard.size());
        assertEquals(FileUtils.getDefaultLocation(), XiaoYApplication.mountPath);
    }

    @Test
    public void removedPackageLeavesTheAppList() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        info.applicationInfo.sourceDir = "/data/app/" + GAME + ".apk";
        shadowOf(app.getPackageManager()).installPackage(info);
        Host.startApp();
        TestDevice.idle(1500);
        assertTrue(AppManager.getInstance().getAppByPkgName(GAME) != null);
        List<String> heard = listen(GAME + "_uninstalled");

        shadowOf(app.getPackageManager()).deletePackage(GAME);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + GAME)));
        TestDevice.idle(500);

        assertNull(AppManager.getInstance().getAppByPkgName(GAME));
        assertEquals(1, heard.size());
    }

    private static List<String> listen(String action) {
        List<String> heard = new ArrayList<>();
        XiaoYApplication.get().registerLocalReceiver(new IntentFilter(action), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        });
        return heard;
    }
}
