package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.ui.activity.CoverActivity;
import com.lordalia.xiaoy.ui.activity.InstalledNecessaryActivity;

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

    @Test
    public void splashPrefetchesTheListTheScreenShows() throws Exception {
        TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), CoverActivity.class));
        TestDevice.idle(2000);
        assertEquals(2, XiaoYApplication.get().getInstallNecessaryGame().getNum());
        assertShowsTheLabelsGames();
    }
}
