package com.lordalia.xiaoy.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.dialog.ExitAppDialog;
import com.lordalia.xiaoy.dialog.UnInstallAppActivityDialog;
import com.lordalia.xiaoy.dialog.XYNormalDialog;
import com.lordalia.xiaoy.download.ABSMission;
import com.lordalia.xiaoy.download.MissionController;
import com.lordalia.xiaoy.download.MissionFactory;
import com.lordalia.xiaoy.download.MissionKey;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.lordalia.xiaoy.provider.MgmtUriHelper;
import com.lordalia.xiaoy.receiver.BroadcastManager;
import com.lordalia.xiaoy.ui.customwidget.TVGridView;
import com.lordalia.xiaoy.ui.customwidget.MineItemWidget;
import com.xy51.libcommon.entity.game.GameIntro;
import com.xy51.libcommon.entity.mine.GameItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The older screens open from the intents that start them. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    private static Activity opens(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The Robolectric device decodes no GIF movie; the home screen's intro only reads its length. */
    @Implements(Movie.class)
    public static class DeviceMovie {
        @Implementation
        protected static Movie decodeStream(java.io.InputStream is) {
            return ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
        }
    }

    private static List<String> texts(Activity activity) {
        return TestDevice.texts(activity.getWindow().getDecorView());
    }

    private static boolean shown(Activity activity) {
        return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0;
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cinemaEntry() {
        // Without the cinema flag the entry opens; the player's libraries are checked only with it.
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
        // Once the screen is closed, an install of one of its games no longer reaches that game's tile.
        ActivityController<GamesPageActivity> race = Robolectric.buildActivity(GamesPageActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), GamesPageActivity.class).putExtra("key", "lbl_race").putExtra("keyName", "赛车")).setup();
        TestDevice.idle(1500);
        ViewGroup pager = (ViewGroup) race.get().findViewById(R.id.vp_games);
        View tile = null;
        for (int i = 0; tile == null && i < pager.getChildCount(); i++) {
            if (ReflectionHelpers.getField(pager.getChildAt(i), "intro") != null) tile = pager.getChildAt(i);
        }
        String packageName = ((GameIntro) ReflectionHelpers.getField(tile, "intro")).getPackageName();
        assertNotEquals(View.VISIBLE, tile.findViewById(R.id.iv_tip).getVisibility());
        // The game's download starts: the tile follows its record, and lets go of it once the screen is closed.
        String url = ((GameIntro) ReflectionHelpers.getField(tile, "intro")).getDownloadUrl();
        ContentValues values = new ContentValues();
        values.put("URL", url);
        values.put("COMPONENT_ID", 1501);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri record = resolver.insert(MgmtUriHelper.getComponentUri(1501), values);
        try {
            Object observer = ReflectionHelpers.getField(tile, "mObserver");
            AppChangeBroadcaster.sendAction(url + "_start");
            TestDevice.idle(500);
            assertTrue(Shadows.shadowOf(resolver).getContentObservers(record).contains(observer));
            TestDevice.topTask(race.get().getComponentName());
            race.pause().stop().destroy();
            assertFalse(Shadows.shadowOf(resolver).getContentObservers(record).contains(observer));
        } finally {
            resolver.delete(record, null, null);
        }
        AppChangeBroadcaster.sendAction(packageName + "_installed");
        TestDevice.idle(500);
        assertNotEquals(View.VISIBLE, tile.findViewById(R.id.iv_tip).getVisibility());
    }

    @Test
    public void sortingInner() {
        assertTrue(shown(opens(SortingInnerActivity.class, new Intent().putExtra("key", "1").putExtra("keyName", "GBA"))));
        // Once the screen is closed, a download of its first game no longer reaches that game's tile.
        ActivityController<SortingInnerActivity> race = Robolectric.buildActivity(SortingInnerActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SortingInnerActivity.class).putExtra("key", "lbl_race").putExtra("keyName", "赛车")).setup();
        TestDevice.idle(1500);
        View tile = ((ViewGroup) race.get().findViewById(R.id.mRecyclerView)).getChildAt(0);
        String url = ((GameIntro) ReflectionHelpers.getField(tile, "gameIntro")).getDownloadUrl();
        // The device's task list names this screen on top, as the screen's stop reads it.
        TestDevice.topTask(race.get().getComponentName());
        race.pause().stop().destroy();
        AppChangeBroadcaster.sendAction(url + "_waiting");
        TestDevice.idle(500);
        assertNotEquals(View.VISIBLE, tile.findViewById(R.id.rl_progress_overlay).getVisibility());
    }

    @Test
    public void switchStorage() {
        opens(TransitionStorageActivityDialog.class, new Intent()
                .putExtra("NEW_INTENT_RES", android.R.string.ok).putExtra("NEW_INTENT_RES2", 1));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mountingTheStorageClosesTheSwitchDialog() {
        Activity transition = opens(TransitionStorageActivityDialog.class, new Intent()
                .putExtra("NEW_INTENT_RES", android.R.string.ok).putExtra("NEW_INTENT_RES2", 1));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        BroadcastManager.sendDeviceMounted(XYConstants.DEF_DIR);
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(transition.isFinishing());
    }

    @Test
    public void backOnTheSplashOpensNoOtherScreen() {
        ActivityController<CoverActivity> splash = Robolectric.buildActivity(CoverActivity.class).setup();
        TestDevice.press(splash.get(), KeyEvent.KEYCODE_BACK);
        assertTrue(splash.get().isFinishing());
        // Back leaves the app: the device's launcher is the top task again.
        TestDevice.topTask(TestDevice.LAUNCHER);
        splash.pause().stop().destroy();
        TestDevice.idle(4500);
        assertNull(Shadows.shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    @Config(shadows = DeviceMovie.class)
    public void firstStartGoesThroughTheGuideToHome() throws Exception {
        GuideActivity guide = (GuideActivity) TestDevice.follow(opens(GetGpuInfoActivity.class, new Intent()), 2500);
        guide.pager.setCurrentItem(guide.pager.getAdapter().getCount() - 1);
        TestDevice.idle(1200);
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        Activity home = TestDevice.follow(guide, 2500);
        assertTrue(home instanceof MainActivity);
        assertTrue(TestDevice.texts(MainActivity.isShowFragment().getView()).contains("星际赛车"));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitAppDialog && ShadowDialog.getLatestDialog().isShowing());
        View sorting = ((ViewGroup) home.findViewById(R.id.lefttab)).getChildAt(2);
        sorting.getOnFocusChangeListener().onFocusChange(sorting, true);
        TestDevice.idle(1500);
        assertTrue(TestDevice.texts(MainActivity.isShowFragment().getView()).contains("最新上架"));
        // The new-games page reads the home data loaded above.
        assertTrue(texts(opens(NewGameActivity.class, new Intent())).contains("新游"));
    }

    /** Both new-games screens list the home's new games with their total; the remote's right arrow moves the index. */
    @Test
    public void newGamesScreensListTheHomesNewGames() throws Exception {
        TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), com.lordalia.xiaoy.Main2Activity.class));
        TestDevice.idle(2000);
        List<GameIntro> games = XiaoYApplication.get().getHomePicked().getNewGames();
        for (Class<? extends Activity> screen : Arrays.asList(NewGameActivity.class, com.lordalia.xiaoy.ui.activity.NewGameActivity.class)) {
            Activity newGames = opens(screen, new Intent());
            TestDevice.idle(300);
            assertEquals("" + games.size(), text(newGames, R.id.tvGameNum));
            assertTrue(TestDevice.texts(newGames.getWindow().getDecorView()).contains(games.get(0).getName()));
            TestDevice.press(newGames, KeyEvent.KEYCODE_DPAD_RIGHT);
            assertEquals("2", text(newGames, R.id.tvIndicate));
        }
    }

    /** The mine tab's broadcast receiver goes with the home that opened it. */
    @Test
    @Config(shadows = DeviceMovie.class)
    public void closedHomeLeavesNoMineTabReceiver() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = ((ViewGroup) home.get().findViewById(R.id.lefttab)).getChildAt(0);
        mine.getOnFocusChangeListener().onFocusChange(mine, true);
        TestDevice.idle(1500);
        Object receiver = ReflectionHelpers.getField(home.get().minefragment, "mineBroadcastReceiver");
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(home.get()), "mReceivers");
        assertTrue(receivers.containsKey(receiver));
        // The home closes with the device's launcher on top again.
        TestDevice.topTask(TestDevice.LAUNCHER);
        home.pause().stop().destroy();
        assertFalse(receivers.containsKey(receiver));
    }

    /** A mine item whose game has a download mission follows it with one observer, and with none once home closes. */
    @Test
    @Config(shadows = DeviceMovie.class)
    public void closedHomeLeavesNoObserverOnAMineGamesMission() {
        String url = "http://games.example/files/game.apk?gameId=g001";
        MissionKey key = new MissionKey();
        key.downloadUrl = url;
        ABSMission mission = MissionFactory.createApkMission(url, "星际赛车", "racer", "", "", "example.games.starracer",
                "1.0", 1, 367, "", "", "", "", "", "");
        Map<MissionKey, ABSMission> missions = ReflectionHelpers.getField(MissionController.getInstance(), "missionMap");
        missions.put(key, mission);
        try {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            GameItem game = new GameItem();
            game.setName("星际赛车");
            game.setDownloadUrl(url);
            game.setPackageName("example.games.starracer");
            MineItemWidget item = new MineItemWidget(home.get());
            item.bindData(game);
            ((ViewGroup) home.get().findViewById(android.R.id.content)).addView(item);
            // The list binds the item again, as on each reload.
            item.bindData(game);
            List<?> observers = ReflectionHelpers.getField(mission, "missionObservers");
            assertEquals(1, observers.size());
            TestDevice.topTask(TestDevice.LAUNCHER);
            home.pause().stop().destroy();
            assertTrue(observers.isEmpty());
        } finally {
            // The controller outlives this test's application: the next start of the app has no mission.
            missions.clear();
        }
    }

    @Test
    public void gameDetailAndTopic() {
        Activity detail = opens(DetailActivity.class, new Intent().putExtra("mGameId", "g001"));
        ActivityController<TopicInnerActivity> topicScreen = Robolectric.buildActivity(TopicInnerActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), TopicInnerActivity.class).putExtra("key", "tp01").putExtra("topicName", "速度与激情").putExtra("topicBgUrl", "")).setup();
        Activity topic = topicScreen.get();
        TestDevice.idle(1500);
        assertTrue(texts(detail).contains("星际赛车"));
        assertTrue(texts(topic).containsAll(Arrays.asList("速度与激情", "雪山滑雪")));
        // Once the topic is closed, a download of its first game no longer reaches that game's tile.
        View tile = ((ViewGroup) topic.findViewById(R.id.mRecyclerView)).getChildAt(0);
        String url = ((GameIntro) ReflectionHelpers.getField(tile, "gameIntro")).getDownloadUrl();
        TestDevice.topTask(topic.getComponentName());
        topicScreen.pause().stop().destroy();
        AppChangeBroadcaster.sendAction(url + "_waiting");
        TestDevice.idle(500);
        assertNotEquals(View.VISIBLE, tile.findViewById(R.id.rl_progress_overlay).getVisibility());
    }

    @Test
    public void aSecondCommentOnTheSameGameIsSentAndShown() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity detail = opens(DetailActivity.class, new Intent().putExtra("mGameId", "g002"));
        TestDevice.idle(3000);
        // The D-pad: down to the detail tab, right to the players' comments, down to the comment line.
        TestDevice.press(detail, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN);
        for (String words : new String[]{"第一句点评", "第二句点评"}) {
            // OK opens the dialog; down past the rating to the text, which takes the words; down to commit, OK.
            TestDevice.press(detail.getWindow(), 500, KeyEvent.KEYCODE_DPAD_CENTER);
            Dialog taunt = ShadowDialog.getLatestDialog();
            TestDevice.press(taunt.getWindow(), 100, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
            EditText text = (EditText) taunt.getCurrentFocus();
            text.setText(words);
            text.setSelection(words.length());
            TestDevice.press(taunt.getWindow(), 2000, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
            assertTrue(words, texts(detail).contains(words));
        }
    }

    @Test
    public void toolScreens() {
        for (Class<? extends Activity> screen : Arrays.asList(SearchActivity.class, ApkInstallActivity.class,
                AppUninstallActivity.class, AboutUsActivity.class, FeedBackActivity.class, TestActivity.class)) {
            assertTrue(screen.getSimpleName(), shown(opens(screen, new Intent())));
        }
        Activity settings = opens(SettingActivity.class, new Intent());
        View window = settings.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(shown(settings));
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity necessary = opens(InstalledNecessaryActivity.class, new Intent());
        TestDevice.idle(1500);
        assertTrue(texts(necessary).contains("方块迷宫"));
        // The D-pad across the games; each one's glitter shows 1 s after it takes focus.
        TestDevice.press(necessary.getWindow(), 1500, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        opens(SelectDefaultStorageActivity.class, new Intent().putExtra("GameSize", "50M"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        opens(UnInstallAppActivityDialog.class, new Intent().putExtra("packageName", "com.example.game"));
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof XYNormalDialog);
    }

    @Test
    public void aDownloadStartedWithRoomOnTheDeviceIsNotShownPaused() {
        ShadowStatFs.registerStats(XYConstants.DEF_DIR, 100000, 50000, 50000);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity detail = opens(DetailActivity.class, new Intent().putExtra("mGameId", "g001"));
        TestDevice.idle(1500);
        try {
            // Down past the trailer's seek bar and play button to the download button, OK.
            TestDevice.press(detail, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
            assertEquals(R.id.btn_operation, detail.getWindow().getDecorView().findFocus().getId());
            TestDevice.press(detail, KeyEvent.KEYCODE_DPAD_CENTER);
            TestDevice.idle(1500);
            assertNotEquals("继续", text(detail, R.id.btn_operation).trim());
        } finally {
            // The controller outlives this test's application: the next start of the app has no mission.
            ((Map<?, ?>) ReflectionHelpers.getField(MissionController.getInstance(), "missionMap")).clear();
        }
    }

    /** "prefix0" to "prefix(count - 1)". */
    private static List<String> names(String prefix, int count) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(prefix + i);
        }
        return names;
    }

    /** The names, each a focusable text 120 px high. */
    private static BaseAdapter items(final List<String> names) {
        return new BaseAdapter() {
            public int getCount() { return names.size(); }
            public Object getItem(int position) { return names.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) convertView;
                if (item == null) {
                    item = new TextView(parent.getContext());
                    item.setFocusable(true);
                    item.setLayoutParams(new TVGridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
                }
                item.setText(names.get(position));
                return item;
            }
        };
    }

    /** An old one-column grid, 400 px high with 100 px of bottom padding, laid out on a screen with its first item focused. */
    private static TVGridView grid(BaseAdapter adapter) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TVGridView grid = new TVGridView(screen);
        grid.setColumnSize(1);
        grid.setPadding(0, 0, 0, 100);
        grid.setAdapter(adapter);
        screen.setContentView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        TestDevice.idle(100);
        grid.getChildAt(0).requestFocus();
        return grid;
    }

    private static String text(View item) {
        return ((TextView) item).getText().toString();
    }

    @Test
    public void gridDownIntoAPartlyHiddenRowSettlesItAboveTheBottomPadding() {
        TVGridView grid = grid(items(names("", 10)));
        Activity screen = (Activity) grid.getContext();
        // The third item reaches 360 px, past the 300 px the padding leaves.
        TestDevice.press(screen, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        View focused = grid.getFocusedChild();
        assertEquals("2", text(focused));
        assertEquals(grid.getHeight() - grid.getPaddingBottom() - XiaoYApplication.int4scalX(100), focused.getBottom());
    }

    @Test
    public void gridShowsAnAdapterSetAfterItIsLaidOutFromItsFirstItemAndFollowsItsChanges() {
        TVGridView grid = grid(items(names("a", 20)));
        Activity screen = (Activity) grid.getContext();
        // Scrolled down far enough for the first rows to leave the grid.
        TestDevice.press(screen, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        List<String> newer = names("b", 3);
        BaseAdapter adapter = items(newer);
        grid.setAdapter(adapter);
        TestDevice.idle(100);
        assertEquals(newer, TestDevice.texts(grid));
        newer.set(0, "c0");
        adapter.notifyDataSetChanged();
        TestDevice.idle(100);
        assertEquals(Arrays.asList("c0", "b1", "b2"), TestDevice.texts(grid));
    }
}
