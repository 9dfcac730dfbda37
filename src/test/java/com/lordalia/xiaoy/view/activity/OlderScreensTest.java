package com.lordalia.xiaoy.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The older screens the current program has no copy of open from their intents (add to src/test/java once view.activity leaves the pom excludes). */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    private static Activity opens(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static boolean shown(Activity activity) {
        return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0;
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cinemaEntry() {
        // Without the cinema flag and with the player's libraries present the entry stays empty.
        assertFalse(opens(CinemasActivity.class, new Intent().putExtra("id", "1")).isFinishing());
    }

    @Test
    public void onlineVideo() {
        assertTrue(shown(opens(VideoOnlineActivity.class, new Intent().putExtra("url", "http://127.0.0.1/live.m3u8")
                .putExtra("nickname", "room").putExtra("onlineCount", 3).putExtra("portrait", ""))));
    }

    @Test
    public void goodsDetails() {
        Activity goods = opens(GoodsDetailsActivity.class, new Intent().putExtra("title", "pad").putExtra("goodPrice", "99"));
        assertEquals("pad", text(goods, com.lordalia.xiaoy.R.id.hand_name));
    }

    @Test
    public void gamesPages() {
        Activity pages = opens(GamesPageActivity.class, new Intent().putExtra("key", "1").putExtra("keyName", "GBA"));
        assertTrue(text(pages, com.lordalia.xiaoy.R.id.tv_label).startsWith("GBA"));
    }

    @Test
    public void sortingInner() {
        assertTrue(shown(opens(SortingInnerActivity.class, new Intent().putExtra("key", "1").putExtra("keyName", "GBA"))));
    }

    @Test
    public void switchStorage() {
        opens(TransitionStorageActivityDialog.class, new Intent()
                .putExtra("NEW_INTENT_RES", android.R.string.ok).putExtra("NEW_INTENT_RES2", 1));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
