package com.lordalia.xiaoy;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.lordalia.xiaoy.ui.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The program's start from the launcher's intent: prints each screen it reaches and its texts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesHome() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lordalia.xiaoy");
        Activity screen = show(TestDevice.follow(TestDevice.start(launch), 5000));
        assertEquals(GuideActivity.class, screen.getClass());
        // The first run's guide: the user pages on with D-pad right, and once more on the last page.
        for (int i = 0; i < 4; i++) {
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
            TestDevice.idle(1500);
        }
        screen = show(TestDevice.follow(screen, 5000));
        assertEquals(Main2Activity.class, screen.getClass());
    }

    private static Activity show(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + TestDevice.texts(screen.getWindow().getDecorView()));
        return screen;
    }
}
