package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.moduler.download.DownloadTaskFactory;
import com.lordalia.xiaoy.moduler.download.DownloadTaskKey;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.lordalia.xiaoy.moduler.ui.customwidget.ApkFileWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.AppFileWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.HomeMineItemWidget;
import com.lordalia.xiaoy.ui.activity.ApkInstallActivity;
import com.lordalia.xiaoy.ui.activity.AppUninstallActivity;
import com.lordalia.xiaoy.ui.fragment.HomeMineFragment;
import com.xy51.libcommon.entity.mine.GameItem;
import com.xy51.libcommon.entity.res.ResourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * The APK screen lists a package file on the storage and installs it; the
 * uninstall screen hands an installed game to the system; the service learns from the server
 * which installed apps are games, and the mine tab shows and launches them.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalGamesTest {

    private static final String GAME = "example.games.starracer";
    private final Application app = RuntimeEnvironment.getApplication();

    /** An installed game as the package manager knows it, with its launcher activity. */
    private ComponentName installGame() {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        info.applicationInfo.sourceDir = "/data/app/" + GAME + ".apk";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(GAME, GAME + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        return main;
    }

    @Test
    public void apkScreenListsAndInstallsAPackageFile() throws Exception {
        File apk = FileUtils.getDownloadedFile("Racer", ResourceType.GAME.getId(), "");
        Files.copy(Paths.get("stubs/server/data/files/game.apk"), apk.toPath());
        PackageInfo parsed = new PackageInfo();
        parsed.packageName = GAME;
        parsed.versionName = "1.2.0";
        parsed.applicationInfo = new ApplicationInfo();
        parsed.applicationInfo.packageName = GAME;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), parsed);
        Host.startApp();
        TestDevice.idle(2000);

        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity screen = TestDevice.start(new Intent(app, ApkInstallActivity.class));
        TestDevice.idle(500);
        List<ApkFileWidget> files = Screens.find(screen.getWindow().getDecorView(), ApkFileWidget.class);
        assertEquals(1, files.size());
        // The D-pad: the first key lands on the file in the grid; up to the delete buttons, which run
        // across (right and left between them), down back to the file; OK installs it.
        TestDevice.press(screen.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(R.id.btnMultiDel, screen.getWindow().getDecorView().findFocus().getId());
        TestDevice.press(screen.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(files.get(0), screen.getWindow().getDecorView().findFocus());
        TestDevice.press(screen.getWindow(), 300, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
    }

    @Test
    public void uninstallScreenHandsTheGameToTheSystem() throws Exception {
        installGame();
        Host.startApp();
        TestDevice.idle(2000);

        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity screen = TestDevice.start(new Intent(app, AppUninstallActivity.class));
        TestDevice.idle(500);
        List<AppFileWidget> apps = Screens.find(screen.getWindow().getDecorView(), AppFileWidget.class);
        assertEquals(1, apps.size());
        // The remove button and the grid sit below the title bar.
        assertTrue(screen.findViewById(R.id.uninstall_bl).getTop() >= screen.findViewById(R.id.topTitleBar).getBottom());
        // The D-pad: the first key lands on the app in the grid (up from it, the uninstall button), OK.
        TestDevice.press(screen.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(R.id.uninstall_bl, screen.getWindow().getDecorView().findFocus().getId());
        TestDevice.press(screen.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(apps.get(0), screen.getWindow().getDecorView().findFocus());
        TestDevice.press(screen.getWindow(), 300, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + GAME, delete.getDataString());
    }

    @Test
    public void uninstallScreenShowsAGameInstalledWhileItIsOpenAndEmpty() throws Exception {
        Host.startApp();
        TestDevice.idle(2000);
        // No game installed (one from an earlier case is removed), so the screen opens on its empty panel.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + GAME)));
        TestDevice.idle(500);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity screen = TestDevice.start(new Intent(app, AppUninstallActivity.class));
        TestDevice.idle(500);
        assertEquals(0, Screens.find(screen.getWindow().getDecorView(), AppFileWidget.class).size());

        installGame();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME)));
        TestDevice.idle(1500);
        // The game shows in the grid: down past the uninstall button lands on it, OK hands it to the system.
        TestDevice.press(screen.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("package:" + GAME, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void uninstallScreenListsTheLargestGameFirst() throws Exception {
        installGame();
        PackageInfo big = new PackageInfo();
        big.packageName = "example.games.bigquest";
        big.applicationInfo = new ApplicationInfo();
        big.applicationInfo.packageName = big.packageName;
        File apk = new File(app.getCacheDir(), "bigquest.apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(3L << 30); // a 3 GB game
        }
        big.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(big);
        Host.startApp();
        TestDevice.idle(2000);

        try {
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
            Activity screen = TestDevice.start(new Intent(app, AppUninstallActivity.class));
            TestDevice.idle(500);
            // The first key lands on the first app in the grid; OK hands it to the system.
            TestDevice.press(screen.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals("package:example.games.bigquest", shadowOf(app).getNextStartedActivity().getDataString());
        } finally {
            // The system removes the game, so the app's list of installed apps is as before.
            shadowOf(app.getPackageManager()).deletePackage(big.packageName);
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + big.packageName)));
            TestDevice.idle(500);
        }
    }

    @Test
    public void serviceMarksInstalledGamesAndMineTabLaunchesThem() throws Exception {
        ComponentName main = installGame();
        Host.startApp();
        TestDevice.idle(2000);
        AppChangeBroadcaster.sendAppChanged();
        TestDevice.idle(2000);
        assertTrue(DatabaseUtil.getInstance(app).isDownloaded("packageName", GAME));

        ActivityController<Main2Activity> screen = Robolectric.buildActivity(Main2Activity.class, new Intent(app, Main2Activity.class)).setup();
        Main2Activity home = screen.get();
        TestDevice.press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        TestDevice.idle(1500);
        List<HomeMineItemWidget> games = Screens.find(home.getWindow().getDecorView(), HomeMineItemWidget.class);
        games.get(0).findViewById(com.lordalia.xiaoy.R.id.homeBl).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(main, started.getComponent());

        // Once home is closed, a download of the game no longer reaches its tile, nor an app
        // change the mine tab.
        String url = HomeMineFragment.gameItems.get(0).getDownloadUrl();
        Object receiver = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "mineFragment"), "receiver");
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(app), "mReceivers");
        assertTrue(receivers.containsKey(receiver));
        screen.pause().stop().destroy();
        AppChangeBroadcaster.sendAction(url + "_waiting");
        TestDevice.idle(500);
        assertNotEquals(View.VISIBLE, games.get(0).findViewById(R.id.rl_progress_overlay).getVisibility());
        assertFalse(receivers.containsKey(receiver));
    }

    @Test
    public void mineTabTileFollowsTheGamesDownloadWithOneListenerWhileHomeIsOpen() throws Exception {
        installGame();
        Host.startApp();
        TestDevice.idle(2000);
        AppChangeBroadcaster.sendAppChanged();
        TestDevice.idle(2000);
        // The game has a download task (held, not running) when the mine tab shows it.
        GameItem item = DatabaseUtil.getInstance(app).getInstalledGames().get(0);
        String url = item.getDownloadUrl();
        DownloadManager.getInstance().getTaskMap().put(new DownloadTaskKey(url), DownloadTaskFactory.create(url,
                item.getName(), item.getEnName(), item.getIconUrl(), "", item.getGameImage(), GAME,
                "1.0", 1, 367, "", "", "", "", "", ""));

        ActivityController<Main2Activity> screen = Robolectric.buildActivity(Main2Activity.class, new Intent(app, Main2Activity.class)).setup();
        TestDevice.press(screen.get(), KeyEvent.KEYCODE_DPAD_LEFT);
        TestDevice.idle(1500);
        // Each reload of the list binds the game's tile again.
        AppChangeBroadcaster.sendAppChanged();
        TestDevice.idle(2000);
        AppChangeBroadcaster.sendAppChanged();
        TestDevice.idle(2000);
        List<?> listeners = ReflectionHelpers.getField(DownloadManager.getInstance().getTaskInfo(url), "listeners");
        assertEquals(1, listeners.size());
        screen.pause().stop().destroy();
        assertTrue(listeners.isEmpty());
    }

    @Test(timeout = 120000)
    public void anInstallOfVersionTwoKeepsItsGamesOnTheMineTab() throws Exception {
        ComponentName main = installGame();
        // The downloads database as version 2 of the app left it, in place of the new one.
        app.deleteDatabase("xiaoY.bin");
        SQLiteDatabase old = app.openOrCreateDatabase("xiaoY.bin", Context.MODE_PRIVATE, null);
        old.execSQL("create table apk (id integer primary key autoincrement, fileSize, createDate, name,"
                + " packagName, path, signatures, versionCode, versionName)");
        old.execSQL("create table downloading_2 (_ID integer primary key autoincrement, URL, GAME_ID, NAME,"
                + " EN_NAME, IS_UPGRADE, COMPONENT_ID, PACKAGE_NAME, ICON_URL, ICON_URL_EXTEND, ETAG,"
                + " VERSION_CODE, VERSION_NAME, STATUS, CONTROL, RESOURCE_TYPE_ID, RESOURCE_COUNT, RESOURCE_ID,"
                + " PACKAGE_ID, LAST_MODIFICATION, CREATED_DATE, FIRST_SPELL, ERROR_MSG, TOTAL_BYTES default -1,"
                + " CURRENT_BYTES, TOTAL_TIME, SPEED, PATH, MAX_RETRY_COUNT, RETRY_COUNT, REMARK)");
        old.execSQL("create table downloaded_2 (id integer primary key autoincrement, gameId, name, enName,"
                + " componentId, resourceType, downloadUrl, iconUrl, iconUrlExtend, path, lang, createDate,"
                + " fileSize, packageName, copyPath, versionCode, versionName)");
        old.execSQL("insert into downloaded_2 (gameId, name, resourceType, iconUrl, packageName, path) values"
                + " ('g001', 'Racer', 1, 'http://games.example/files/icon.png', '" + GAME + "', '')");
        old.setVersion(2);
        old.close();
        Host.startApp();
        TestDevice.idle(2000);

        Main2Activity home = (Main2Activity) TestDevice.start(new Intent(app, Main2Activity.class));
        TestDevice.press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        TestDevice.idle(1500);
        List<HomeMineItemWidget> games = Screens.find(home.getWindow().getDecorView(), HomeMineItemWidget.class);
        games.get(0).findViewById(com.lordalia.xiaoy.R.id.homeBl).performClick();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
