package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.emulator.ApkListFragment;
import com.lordalia.xiaoy.emulator.DownloadFragment;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.provider.DownloadActions;
import com.lordalia.xiaoy.provider.DownloadQueries;
import com.lordalia.xiaoy.ui.download.DownloadProgressItemView;
import com.lordalia.xiaoy.ui.layout.ManageLayout;
import com.xy51.libcommon.entity.res.ResourceType;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** The old version's management screens: downloads, package files and installed apps. */
@RunWith(RobolectricTestRunner.class)
public class ManageScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachManageScreenOpensFromItsIntent() throws Exception {
        Host.startApp();
        TestDevice.idle(1000);
        Object[][] screens = {{ManageDownloadActivity.class, "下载管理"}, {ManageApkActivity.class, "安装包管理"},
                {ManageAppActivity.class, "我的应用"}};
        for (Object[] screen : screens) {
            PagedActivity opened = (PagedActivity) TestDevice.start(new Intent(app, (Class<?>) screen[0]));
            TestDevice.idle(500);
            assertTrue(TestDevice.texts(opened.getWindow().getDecorView()).contains(screen[1]));
            assertEquals(1, opened.viewPager.getAdapter().getCount());
        }
    }

    @Test
    public void hubOpensTheScreenOfItsTile() throws Exception {
        ManageActivity hub = (ManageActivity) TestDevice.start(new Intent(app, ManageActivity.class));
        assertTrue(TestDevice.texts(hub.manageView).containsAll(Arrays.asList("下载管理", "安装包管理", "我的应用")));
        hub.manageView.findViewById(ManageLayout.PANEL_APP).performClick();
        assertEquals(ManageAppActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** A package file the APK scan found is deleted from the storage once the user confirms. */
    @Test
    public void apkScreenRemovesASelectedPackageFile() throws Exception {
        File apk = FileUtils.getDownloadedFile("Racer", ResourceType.GAME.getId(), "");
        Files.copy(Paths.get("stubs/server/data/files/game.apk"), apk.toPath());
        PackageInfo parsed = new PackageInfo();
        parsed.packageName = "example.games.starracer";
        parsed.versionName = "1.2.0";
        parsed.applicationInfo = new ApplicationInfo();
        parsed.applicationInfo.packageName = parsed.packageName;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), parsed);
        Host.startApp();
        TestDevice.idle(2000);

        ManageApkActivity screen = (ManageApkActivity) TestDevice.start(new Intent(app, ManageApkActivity.class));
        TestDevice.idle(800);
        ApkListFragment page = screen.pageFragments.get(0);
        assertTrue(TestDevice.texts(screen.getWindow().getDecorView()).contains("example.games.starracer"));
        // The delete button enters multi-select, a click on the package selects it, the button asks to delete.
        screen.statusText.performClick();
        page.gridView.getItem(0).performClick();
        screen.statusText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download).performClick();
        TestDevice.idle(1500);

        assertFalse(apk.exists());
        assertTrue(screen.getGames().isEmpty());
        assertFalse(TestDevice.texts(screen.getWindow().getDecorView()).contains("example.games.starracer"));
    }

    /** A game the old screens add to the download list; the stand-in server has no such file, so it ends in an error. */
    private Uri addDownload(String name) {
        return DownloadActions.addDownload(app, System.getProperty("xiaoy.server") + "/files/" + name + ".apk?gameId=" + name,
                1501, com.lordalia.xiaoy.res.ResourceType.GAME.value, name, name, "", "", "example.games." + name, "1.0");
    }

    private static boolean isChecked(DownloadProgressItemView item) {
        for (int i = 0; i < item.getChildCount(); i++) {
            View child = item.getChildAt(i);
            if (child instanceof CheckBox) {
                return ((CheckBox) child).isChecked();
            }
        }
        throw new AssertionError("no check box");
    }

    /** In multi-select, a slot that a removed download leaves to the next one shows that one unselected. */
    @Test
    public void downloadSlotShowsTheSelectionOfTheDownloadItHolds() throws Exception {
        Host.startApp();
        TestDevice.idle(1000);
        Uri first = addDownload("racer");
        addDownload("miner");
        TestDevice.idle(2000);
        ManageDownloadActivity screen = (ManageDownloadActivity) TestDevice.start(new Intent(app, ManageDownloadActivity.class));
        TestDevice.idle(800);
        DownloadFragment page = (DownloadFragment) screen.items.get(0);
        screen.statusText.performClick();
        page.list.getItem(0).performClick();
        assertTrue(isChecked(page.list.getItem(0).getContentView()));

        DownloadQueries.delete(app, first.toString());
        TestDevice.idle(2000);

        DownloadProgressItemView slot = page.list.getItem(0).getContentView();
        assertEquals("miner", slot.nameView.getText().toString());
        assertFalse(isChecked(slot));
    }

    /**
     * The second page's one download is removed while the user, its slot focused, has gone to the
     * launcher: the page hides the slot, and the app keeps running.
     */
    @Test
    public void downloadRemovedWhileAwayHidesTheSecondPagesSlot() throws Exception {
        Host.startApp();
        TestDevice.idle(1000);
        Uri last = null;
        for (int i = 0; i < 11; i++) {
            last = addDownload("game" + i);
        }
        TestDevice.idle(3000);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<ManageDownloadActivity> controller =
                Robolectric.buildActivity(ManageDownloadActivity.class, new Intent(app, ManageDownloadActivity.class)).setup();
        ManageDownloadActivity screen = controller.get();
        TestDevice.idle(800);
        screen.viewPager.setCurrentItem(1);
        TestDevice.idle(800);
        DownloadFragment page = (DownloadFragment) screen.items.get(1);
        assertTrue(page.list.getItem(0).requestFocus());
        // Home: the device's launcher is the top task.
        TestDevice.topTask(TestDevice.LAUNCHER);
        controller.pause().stop();

        DownloadQueries.delete(app, last.toString());
        TestDevice.idle(2000);

        assertEquals(View.INVISIBLE, page.list.getItem(0).getVisibility());
    }
}
