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

import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.provider.DownloadUris;
import com.lordalia.xiaoy.res.GameRes;
import com.lordalia.xiaoy.view.FocusScaleLayout;
import com.xy51.libcommon.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import server.StandInServer;

/** Version A's emulator-games and category screens, opened from their intents. */
@RunWith(RobolectricTestRunner.class)
public class EmulatorScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The old screens' settings helper keeps the settings of the device's last start; each test is a fresh one. */
    @Before
    public void forgetSettings() {
        ReflectionHelpers.setStaticField(com.lordalia.xiaoy.utils.PreferenceHelper.class, "instance", null);
    }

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
        cacheTabs("PRE_KEY_EMULATOR_CATEGORY_TAB_DATA", "2");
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
    public void aDownloadedRomWhoseEmulatorIsMissingHasTheEmulatorInstalledFirst() throws Exception {
        // The server's emulator labels have no tab of downloaded games (id "-1"), so the cached list names it alone.
        PreferenceHelper.getInstance(app).setString("PRE_KEY_EMULATOR_CATEGORY_TAB_DATA", "{\"num\":1,\"items\":[{\"labelId\":\"-1\","
                + "\"labelName\":\"已下载\",\"action\":1,\"specialFlag\":0,\"labelCoverUrl\":\"\",\"labelOrder\":\"0\",\"labelBgUrl\":\"\"}]}");
        ContentValues rom = new ContentValues();
        rom.put("name", "魂斗罗");
        rom.put("resourceType", 3);
        rom.put("path", "/sdcard/roms/contra.nes");
        DatabaseManager.getInstance().helper.getWritableDatabase().insert("downloaded_2", null, rom);
        EmulatorCategoryActivity activity = (EmulatorCategoryActivity) TestDevice.start(new Intent(app, EmulatorCategoryActivity.class));
        TestDevice.idle(3000);
        assertTrue(TestDevice.texts(activity.getWindow().getDecorView()).contains("魂斗罗"));

        firstTile(activity.getWindow().getDecorView()).performClick();
        TestDevice.idle(2000);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("privarex_emulator_fc.apk"));
    }
}
