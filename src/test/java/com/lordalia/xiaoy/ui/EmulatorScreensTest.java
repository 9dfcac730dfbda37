package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.provider.DownloadUris;
import com.lordalia.xiaoy.res.GameRes;
import com.lordalia.xiaoy.view.FocusScaleLayout;
import com.xy51.libcommon.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import server.StandInServer;

/** Version A's emulator-games and category screens, opened from their intents. */
@RunWith(RobolectricTestRunner.class)
public class EmulatorScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Caches the server's category tabs of one system under the key the cover screen keeps them in. */
    private void cacheTabs(String key, String systemId) throws Exception {
        URL url = new URL(System.getProperty(StandInServer.SETTING) + "/wellalix/gameLabelAction_gameLabel?systemId=" + systemId);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = url.openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        PreferenceHelper.getInstance(app).setString(key, out.toString("UTF-8"));
    }

    /** Starts the program as a user does: the launcher, then the cover, which caches the category tabs. */
    private void startProgram() throws Exception {
        TestDevice.follow(TestDevice.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), 1500);
    }

    private static FocusScaleLayout<?> firstTile(View view) {
        if (view instanceof FocusScaleLayout && view.getVisibility() == View.VISIBLE) {
            return (FocusScaleLayout<?>) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            FocusScaleLayout<?> tile = firstTile(((ViewGroup) view).getChildAt(i));
            if (tile != null) {
                return tile;
            }
        }
        return null;
    }

    @Test
    public void emulatorCategoryShowsItsTabAndTheTabsGames() throws Exception {
        startProgram();
        EmulatorCategoryActivity activity = (EmulatorCategoryActivity) TestDevice.start(new Intent(app, EmulatorCategoryActivity.class));
        TestDevice.idle(3000);

        assertEquals("GBA", activity.selectedTab.title);
        List<String> texts = TestDevice.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("GBA"));
        assertTrue(texts.toString(), texts.contains("像素跳跃"));

        // A tile that has no download yet queues one for the emulator, and the screen follows its status.
        FocusScaleLayout<?> tile = firstTile(activity.getWindow().getDecorView());
        tile.performClick();
        TestDevice.idle(2000);
        try (Cursor rows = app.getContentResolver().query(DownloadUris.getDownloadUri(1502), new String[]{"_ID"}, null, null, null)) {
            assertEquals(1, rows.getCount());
        }
        GameRes game = (GameRes) tile.getContentView().getTag();
        assertTrue(activity.getStatusOf(game.gameId) != null);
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

    @Test
    public void aDownloadedRomWhoseEmulatorIsMissingHasTheEmulatorInstalledFirst() throws Exception {
        startProgram();
        ContentValues rom = new ContentValues();
        rom.put("name", "魂斗罗");
        rom.put("resourceType", 3);
        rom.put("path", "/sdcard/roms/contra.nes");
        DatabaseManager.getInstance().helper.getWritableDatabase().insert("downloaded_2", null, rom);
        // The server's emulator labels end with the tab of downloaded games (id "-1").
        EmulatorCategoryActivity activity = (EmulatorCategoryActivity) TestDevice.start(
                new Intent(app, EmulatorCategoryActivity.class).putExtra("KEY_PAGE_PARAMS_ID", "-1"));
        TestDevice.idle(3000);
        assertEquals("已下载", activity.selectedTab.title);
        assertTrue(TestDevice.texts(activity.getWindow().getDecorView()).contains("魂斗罗"));

        firstTile(activity.getWindow().getDecorView()).performClick();
        TestDevice.idle(2000);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("privarex_emulator_fc.apk"));
    }
}
