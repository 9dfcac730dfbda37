package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.ui.customwidget.InstallNecessaryWidget;
import com.lordalia.xiaoy.ui.activity.CoverActivity;
import com.lordalia.xiaoy.ui.activity.InstalledNecessaryActivity;
import com.lordalia.xiaoy.ui.activity.SelectDefaultStorageActivity;
import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The must-play games screen, on its own request or with the list the splash prefetched. */
@RunWith(RobolectricTestRunner.class)
public class MustPlayGamesTest {

    private static void assertShowsTheLabelsGames() throws Exception {
        Activity screen = TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), InstalledNecessaryActivity.class));
        TestDevice.idle(3000);
        List<String> texts = TestDevice.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("星际赛车") && texts.contains("方块迷宫"));
    }

    @Test
    public void mustPlayScreenListsTheLabelsGames() throws Exception {
        assertShowsTheLabelsGames();
    }

    @Test
    public void okOnAGamesButtonDownloadsIt() throws Exception {
        Host.startApp();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity screen = TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), InstalledNecessaryActivity.class));
        TestDevice.idle(3000);
        // The D-pad: focus starts on the first game; left to its download button, OK.
        TestDevice.press(screen.getWindow(), 300, KeyEvent.KEYCODE_DPAD_LEFT);
        View button = screen.getWindow().getDecorView().findFocus();
        assertEquals(R.id.bt_download, button.getId());
        TestDevice.press(screen.getWindow(), 3000, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("安装", ((TextView) button).getText().toString().trim());
    }

    /** A game of type "2" kept on storage type 2: OK on its button asks where to store it first. */
    @Test
    public void okOnAGameForAStorageOpensTheStoragePicker() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity screen = TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), InstalledNecessaryActivity.class));
        TestDevice.idle(3000);
        TestDevice.press(screen.getWindow(), 300, KeyEvent.KEYCODE_DPAD_LEFT);
        View button = screen.getWindow().getDecorView().findFocus();
        InstallNecessaryWidget card = (InstallNecessaryWidget) button.getParent();
        card.bindGame(new Gson().fromJson("{\"id\": \"y002\", \"name\": \"龙舟竞渡2\", \"gameTypeId\": \"2\", \"storeType\": 2,"
                + " \"packageName\": \"example.games.dragonboat2\", \"versionCode\": \"1\", \"size\": \"35.2M\","
                + " \"downloadUrl\": \"" + System.getProperty("xiaoy.server") + "/files/game.ypk?gameId=y002\"}",
                InstallNecessaryGame.NecesserryGameItem.class));
        TestDevice.press(screen.getWindow(), 300, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectDefaultStorageActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("isDetailSelectPath", false));
    }

    @Test
    public void splashPrefetchesTheListTheScreenShows() throws Exception {
        TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), CoverActivity.class));
        TestDevice.idle(2000);
        assertEquals(2, XiaoYApplication.get().getInstallNecessaryGame().getNum());
        assertShowsTheLabelsGames();
    }
}
