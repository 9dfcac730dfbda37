package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.moduler.download.DownloadTaskFactory;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.lordalia.xiaoy.ui.activity.DownloadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * The detail's button downloads a game from the server, installs it and learns of
 * the install; the download screen lists a finished download and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {

    static final String PACKAGE = "example.games.starracer";
    private final Application app = RuntimeEnvironment.getApplication();
    private final String url = System.getProperty("xiaoy.server") + "/files/game.apk?gameId=g001";

    @Before
    public void startApp() {
        Host.startApp();
    }

    /** Opens the detail and presses its download button with the D-pad (the first key lands on the comment button). */
    private Activity downloadFromDetail() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity detail = TestDevice.start(new Intent(app, DetailActivity.class).putExtra("mGameId", "g001"));
        TestDevice.idle(3000);
        TestDevice.press(detail.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.btn_operation, detail.getWindow().getDecorView().findFocus().getId());
        TestDevice.press(detail.getWindow(), 3000, KeyEvent.KEYCODE_DPAD_CENTER);
        return detail;
    }

    @Test
    public void detailButtonDownloadsInstallsAndLearnsOfTheInstall() throws Exception {
        Activity detail = downloadFromDetail();
        Button operation = detail.findViewById(R.id.btn_operation);
        assertEquals("安装", operation.getText().toString().trim());
        String path = (String) DownloadManager.getInstance().getTaskInfo(url).getItemFactory().resolve(65537);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/game.apk")),
                Files.readAllBytes(new File(path).toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(new File(path)), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(DatabaseUtil.getInstance(app).isDownloaded("packageName", PACKAGE));
        // The download screen, opened and closed before the install, no longer hears of it.
        List<?> listeners = ReflectionHelpers.getField(DownloadManager.getInstance().getTaskInfo(url), "listeners");
        int held = listeners.size();
        DownloadActivity closed = Robolectric.buildActivity(DownloadActivity.class).setup().pause().stop().destroy().get();
        assertEquals(held, listeners.size());

        // The system installer finishes: the package manager announces the package.
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.sourceDir = path;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PACKAGE)));
        TestDevice.idle(500);
        assertFalse(DownloadManager.getInstance().contains(url));
        assertEquals("启动", operation.getText().toString().trim());
        assertEquals(android.view.View.GONE, closed.downCl.getVisibility());
    }

    @Test
    public void downloadScreenDeletesAFinishedDownload() throws Exception {
        downloadFromDetail();
        String path = (String) DownloadManager.getInstance().getTaskInfo(url).getItemFactory().resolve(65537);
        DownloadActivity screen = (DownloadActivity) TestDevice.start(new Intent(app, DownloadActivity.class));
        TestDevice.idle(500);
        assertTrue(TestDevice.texts(screen.getWindow().getDecorView()).contains("下载完成"));

        // The D-pad: the row's install button has focus; right past details to delete, OK.
        assertEquals(R.id.btn_blPauseOrContinue, screen.getWindow().getDecorView().findFocus().getId());
        TestDevice.press(screen.getWindow(), 300, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.btn_bl, screen.getWindow().getDecorView().findFocus().getId());
        TestDevice.press(screen.getWindow(), 1500, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(DownloadManager.getInstance().contains(url));
        assertEquals(android.view.View.VISIBLE, screen.downCl.getVisibility());
        assertFalse(new File(path).exists());
    }

    /** Home's tiles of a downloaded game follow its download record while home is open, and let go of it once home closes. */
    @Test
    public void closedHomeLeavesNoObserverOnTheDownloadRecord() throws Exception {
        downloadFromDetail();
        Uri record = ReflectionHelpers.getField(DownloadManager.getInstance().getTaskInfo(url), "uri");
        int held = shadowOf(app.getContentResolver()).getContentObservers(record).size();
        ActivityController<Main2Activity> home = Robolectric.buildActivity(Main2Activity.class, new Intent(app, Main2Activity.class)).setup();
        TestDevice.idle(3000);
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(record).size() > held);
        home.pause().stop().destroy();
        assertEquals(held, shadowOf(app.getContentResolver()).getContentObservers(record).size());
    }

    /** The download screen and its title bar let go of their broadcast receivers when the screen closes. */
    @Test
    public void closedDownloadScreenHoldsNoReceiver() {
        ActivityController<DownloadActivity> screen = Robolectric.buildActivity(DownloadActivity.class).setup();
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(app), "mReceivers");
        Object bar = ReflectionHelpers.getField(screen.get().topTitleBar, "deviceMountReceiver");
        Object list = ReflectionHelpers.getField(screen.get(), "localReceiver");
        assertEquals(1, ((List<?>) receivers.get(bar)).size());
        screen.pause().stop().destroy();
        assertFalse(receivers.containsKey(bar));
        assertFalse(receivers.containsKey(list));
    }

    @Test
    public void missingFileIsShownAsAFailedDownload() throws Exception {
        String missing = System.getProperty("xiaoy.server") + "/files/none.apk";
        DownloadManager.getInstance().addTask(missing, DownloadTaskFactory.create(missing, "None", "none", "", "",
                "", "example.none", "1.0", 1, 367, "", "", "", "", "", ""));
        TestDevice.idle(3000);
        assertEquals(65536, DownloadManager.getInstance().getStatus(missing));
        DownloadActivity screen = (DownloadActivity) TestDevice.start(new Intent(app, DownloadActivity.class));
        assertTrue(TestDevice.texts(screen.getWindow().getDecorView()).contains("下载出错，请重新下载..."));
    }
}
