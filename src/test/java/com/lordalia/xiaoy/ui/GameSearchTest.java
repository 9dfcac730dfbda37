package com.lordalia.xiaoy.ui;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.ui.activity.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search from the keyboard with the D-pad, with the recommendations standing in for an empty result. */
@RunWith(RobolectricTestRunner.class)
public class GameSearchTest {

    @Test
    public void keysTypeLettersFallBackOnNoMatchAndOpenAFoundGame() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class);
        intent.setAction("com.lordalia.xiaoy.search");
        Activity home = TestDevice.start(intent);
        TestDevice.idle(2000);
        TextView tip = (TextView) home.findViewById(R.id.tvResultTip);
        assertEquals("大家都在搜:", tip.getText().toString());

        typeXThenK(home, tip);

        // Backspace (below key 7) leaves "X"; right along the bottom row into the results' second row, up to the first
        // found game, and OK opens it.
        TestDevice.press(home, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
        TestDevice.idle(1500);
        assertEquals("为您搜出4款游戏：", tip.getText().toString());
        TestDevice.press(home, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g001", detail.getStringExtra("mGameId"));
    }

    /** The recommendations fail to load while the tab opens; the first letter typed then shows what it finds. */
    @Test
    public void aSearchAfterTheRecommendationsFailedShowsWhatItFinds() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class);
        intent.setAction("com.lordalia.xiaoy.search");
        Activity home = Screens.serverDown(() -> {
            Activity screen = TestDevice.start(intent);
            TestDevice.idle(2000);
            return screen;
        });
        TextView tip = (TextView) home.findViewById(R.id.tvResultTip);

        // X still finds its games; "XK" finds nothing, and there are no recommendations to offer.
        typeXThenK(home, tip);
    }

    /** The older search screen, the same way: its recommendations fail to load, and N shows what it finds. */
    @Test
    public void theOlderSearchScreenShowsWhatNFindsAfterTheRecommendationsFailed() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.lordalia.xiaoy.view.activity.SearchActivity.class);
        Activity search = Screens.serverDown(() -> {
            Activity screen = TestDevice.start(intent);
            TestDevice.idle(2000);
            return screen;
        });
        // Focus starts on key 5; right to key 6, whose popup gives N in the middle.
        TestDevice.press(search, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
        TestDevice.idle(1500);
        assertEquals("为您搜出3款游戏：", ((TextView) search.findViewById(R.id.tvResultTip)).getText().toString());
    }

    /**
     * Down from the tab to key 5; on to key 9, whose popup gives X in the middle: 4 games are found. Back to key 5
     * for K: "XK" finds nothing.
     */
    private static void typeXThenK(Activity home, TextView tip) throws Exception {
        TestDevice.press(home, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
        TestDevice.idle(1500);
        assertEquals("为您搜出4款游戏：", tip.getText().toString());
        TestDevice.press(home, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
        TestDevice.idle(1500);
        assertEquals("未搜索到游戏，为您推荐：", tip.getText().toString());
    }
}
