package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.ui.activity.InstalledNecessaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 12: the must-play games screen. */
@RunWith(RobolectricTestRunner.class)
public class MustPlayGamesTest {

    @Test
    public void mustPlayScreenListsTheLabelsGames() throws Exception {
        Activity screen = TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), InstalledNecessaryActivity.class));
        TestDevice.idle(3000);
        List<String> texts = TestDevice.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("星际赛车") && texts.contains("方块迷宫"));
    }
}
