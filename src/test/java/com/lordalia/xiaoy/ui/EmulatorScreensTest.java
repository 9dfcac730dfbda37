package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.provider.DownloadUris;
import com.lordalia.xiaoy.utils.StorageManager;
import com.xy51.libcommon.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/** Version A's emulator-games and category screens, opened from their intents. */
@RunWith(RobolectricTestRunner.class)
public class EmulatorScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Caches the server's category tabs of one system under the key the cover screen keeps them in. */
    private void cacheTabs(String key, String systemId) throws Exception {
        PreferenceHelper.getInstance(app).setString(key, Screens.server("/wellalix/gameLabelAction_gameLabel?systemId=" + systemId));
    }

    /** Starts the program as a user does: the launcher, then the cover, which caches the category tabs. */
    private void startProgram() throws Exception {
        TestDevice.follow(TestDevice.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), 1500);
    }

    /**
     * The emulator screen opens on its first tab, 已下载; both ROMs queued with OK on the GBA tab are fetched, finished
     * to the emulator's ROM path and shown under 已下载, where 批量删除 with both picked removes them.
     */
    @Test
    public void romsQueuedFromTheEmulatorScreenEndInItsDownloadedTabAndGoByBatchDelete() throws Exception {
        Host.startApp();
        startProgram();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        EmulatorCategoryActivity activity = (EmulatorCategoryActivity) TestDevice.start(new Intent(app, EmulatorCategoryActivity.class));
        TestDevice.idle(3000);
        View screen = activity.getWindow().getDecorView();
        List<String> names = Arrays.asList("像素跳跃", "像素飞船");
        assertEquals("已下载", activity.selectedTab.title);
        TestDevice.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestDevice.idle(2000);
        assertEquals("GBA", activity.selectedTab.title);
        assertTrue(TestDevice.texts(screen).containsAll(names));

        // Up to the grid, on the second tile; OK queues its ROM for the emulator, left to the first, OK queues that
        // one; the engine fetches and finishes both.
        TestDevice.press(activity, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        String[] engNames = {"Pixel Jump", "Pixel Ship"};
        for (int i = 0; i < 2; i++) {
            Cursor record = null;
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && (record == null || !record.moveToFirst()); ) {
                TestDevice.idle(500);
                record = DatabaseManager.getInstance().queryDownloaded(new String[]{"path", "resourceType"}, "name=?", new String[]{names.get(i)});
            }
            assertTrue(names.get(i), record.moveToFirst());
            File rom = StorageManager.getResourceFile(engNames[i], record.getLong(1));
            assertEquals(rom.getAbsolutePath(), record.getString(0));
            record.close();
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/game.apk")), Files.readAllBytes(rom.toPath()));
            assertFalse(new File(rom.getParentFile(), engNames[i] + ".tmp").exists());
        }
        try (Cursor rows = app.getContentResolver().query(DownloadUris.getDownloadUri(1502), new String[]{"_ID"}, null, null, null)) {
            assertEquals(0, rows.getCount());
        }

        // Down to the tabs below the grid; left to 已下载, which lists both ROMs;
        // up to a tile, and OK installs the missing arcade emulator first.
        TestDevice.press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        TestDevice.idle(2000);
        assertEquals("已下载", activity.selectedTab.title);
        assertTrue(TestDevice.texts(screen).containsAll(names));
        TestDevice.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        TestDevice.press(activity.getWindow(), 2000, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath(), install.getData().getPath().endsWith("privarex_emulator_arcade.apk"));

        // 批量删除 above the tiles: OK turns on picking; OK on both tiles, up to the button, OK; down to 删除, OK.
        TestDevice.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(activity.multiDeleteButton, screen.findFocus());
        TestDevice.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        TestDevice.press(ShadowDialog.getLatestDialog().getWindow(), 1000, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        try (Cursor rows = DatabaseManager.getInstance().queryDownloaded(new String[]{"path"}, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void categoryScreenOpensOnTheTabItIsGiven() throws Exception {
        cacheTabs("PRE_KEY_GAME_CATEGORY_TAB_DATA", "1");
        CategoryActivity activity = (CategoryActivity) TestDevice.start(new Intent(app, CategoryActivity.class).putExtra("KEY_PAGE_PARAMS_ID", "lbl_puzzle"));
        TestDevice.idle(2000);

        assertTrue(activity.selectedTab.isSelected());
        assertEquals("益智", ((TextView) activity.selectedTab).getText().toString());
        assertEquals(8, activity.tabViews.size());
        assertEquals(3, activity.categoryFragment.viewPager.getCurrentItem());
    }

    /** A tab id that the cached tabs no longer hold opens the first tab; the tab the user then moves to is shown. */
    @Test
    public void categoryScreenGivenAGoneTabShowsTheTabTheUserMovesTo() throws Exception {
        cacheTabs("PRE_KEY_GAME_CATEGORY_TAB_DATA", "1");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        CategoryActivity activity = (CategoryActivity) TestDevice.start(new Intent(app, CategoryActivity.class).putExtra("KEY_PAGE_PARAMS_ID", "lbl_gone"));
        TestDevice.idle(2000);
        assertEquals(0, activity.categoryFragment.viewPager.getCurrentItem());

        // RIGHT brings focus onto the first tab, RIGHT again onto the second, whose games are shown.
        TestDevice.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestDevice.idle(2000);
        assertEquals(activity.tabViews.get(1), activity.getWindow().getDecorView().findFocus());
        assertTrue(activity.selectedTab.isSelected());
        assertEquals(activity.tabViews.get(1), activity.selectedTab);
        assertEquals(1, activity.categoryFragment.viewPager.getCurrentItem());
    }

    /** A tab id that the cached emulator tabs no longer hold opens the screen on its first tab. */
    @Test
    public void emulatorScreenGivenAGoneTabOpensOnItsFirstTab() throws Exception {
        cacheTabs("PRE_KEY_EMULATOR_CATEGORY_TAB_DATA", "2");
        EmulatorCategoryActivity activity = (EmulatorCategoryActivity) TestDevice.start(new Intent(app, EmulatorCategoryActivity.class).putExtra("KEY_PAGE_PARAMS_ID", "lbl_gone"));
        TestDevice.idle(2000);
        assertEquals("已下载", activity.selectedTab.title);
    }
}
