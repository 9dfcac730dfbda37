package com.lordalia.xiaoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lordalia.xiaoy.service.XYService;
import com.lordalia.xiaoy.ui.activity.ApkInstallActivity;
import com.lordalia.xiaoy.ui.activity.CoverActivity;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.lordalia.xiaoy.ui.activity.GetGpuInfoActivity;
import com.lordalia.xiaoy.ui.activity.GuideActivity;
import com.lordalia.xiaoy.ui.fragment.GameVideoFragment;
import com.lordalia.xiaoy.ui.fragment.HomeClassifyFragment;
import com.lordalia.xiaoy.ui.fragment.HomeFragment;
import com.lordalia.xiaoy.ui.fragment.HomeMineFragment;
import com.lordalia.xiaoy.ui.fragment.HomePersonalFragment;
import com.lordalia.xiaoy.ui.fragment.SearchFragment;
import com.xy51.libcommon.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the package manager's launch intent opens GetGpuInfoActivity, which opens
 * CoverActivity, which opens Main2Activity (for a returning user); each of its six tabs shows its
 * fragment. Runs with native graphics, so the app's nine-patch borders keep their chunks.
 * The first run goes through the guide and prints each screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherReachesMainScreenWithSixTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(GetGpuInfoActivity.class.getName(), launch.getComponent().getClassName());

        Intent cover = nextStarted(TestDevice.start(launch), 200);
        assertEquals(CoverActivity.class.getName(), cover.getComponent().getClassName());

        PreferenceHelper.getInstance(app).setBoolean(AppConstants.firstStartKey, false);
        Intent main = nextStarted(TestDevice.start(cover), 3500);
        assertEquals(Main2Activity.class.getName(), main.getComponent().getClassName());

        // A TV has no touch screen: the user has the remote's arrows and OK.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Main2Activity mainActivity = (Main2Activity) TestDevice.start(main);
        assertEquals(HomeFragment.class, shownFragment(mainActivity));
        // LEFT from 精选 to 我的, then RIGHT along the bar in index order; DOWN from each tab goes
        // into its content and UP comes back to the tab.
        Class<?>[] byIndex = {HomeMineFragment.class, HomeFragment.class, HomeClassifyFragment.class,
                SearchFragment.class, HomePersonalFragment.class, GameVideoFragment.class};
        View container = mainActivity.findViewById(R.id.container);
        for (int i = 0; i < byIndex.length; i++) {
            TestDevice.press(mainActivity, i == 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
            View tab = focused(mainActivity);
            assertEquals(byIndex[i], shownFragment(mainActivity));
            TestDevice.press(mainActivity, KeyEvent.KEYCODE_DPAD_DOWN);
            assertTrue(TestDevice.isUnder(focused(mainActivity), container));
            for (int up = 0; up < 3 && TestDevice.isUnder(focused(mainActivity), container); up++) {
                TestDevice.press(mainActivity, KeyEvent.KEYCODE_DPAD_UP);
            }
            assertSame(tab, focused(mainActivity));
            assertEquals(byIndex[i], shownFragment(mainActivity));
        }
        // LEFT back along the bar to 我的, down to its shortcut row; RIGHT from 下载 to 安装 and OK.
        for (int i = 0; i < 5; i++) {
            TestDevice.press(mainActivity, KeyEvent.KEYCODE_DPAD_LEFT);
            assertEquals(byIndex[4 - i], shownFragment(mainActivity));
        }
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_CENTER}) {
            TestDevice.press(mainActivity, key);
        }
        assertEquals(ApkInstallActivity.class.getName(), nextStarted(mainActivity, 0).getComponent().getClassName());
    }

    @Test
    public void firstRunGoesThroughGuideToMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance(app).setBoolean(AppConstants.firstStartKey, true);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(TestDevice.follow(TestDevice.start(launch), 5000));
        // The application's start ran whole: its nine-patch paddings are read and XYService started.
        assertNotNull(XiaoYApplication.get().getViewFocusBorderRect());
        assertEquals(XYService.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
        assertEquals(GuideActivity.class, screen.getClass());
        // The user pages on to the last of the three pages with D-pad right, and presses it once more there.
        for (int i = 0; i < 3; i++) {
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
            TestDevice.idle(1500);
        }
        screen = show(TestDevice.follow(screen, 3000));
        assertEquals(Main2Activity.class, screen.getClass());
    }

    /** A drag past the last guide page, once it may be left, opens the main screen once. */
    @Test
    public void dragPastTheLastGuidePageOpensMainOnce() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity guide = TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        TestDevice.press(guide, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestDevice.idle(1500);
        View root = guide.getWindow().getDecorView();
        // A frame lets the pager settle on the last page.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, action, 250 - 40 * i, 200, 0));
        }
        assertEquals(Main2Activity.class.getName(), nextStarted(guide, 0).getComponent().getClassName());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void launchWithGameIdOpensDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent detail = nextStarted(TestDevice.start(launch.putExtra("mGameId", "g001")), 200);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g001", detail.getStringExtra("mGameId"));
        show(TestDevice.start(detail));
    }

    @Test
    public void intentActionsOpenSortAndSearchTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent sorting = new Intent("com.lordalia.xiaoy.gameSorting").setPackage(app.getPackageName())
                .putExtra("key", "8a2b978c53a776a60153bb0e1f320beb").putExtra("keyName", "Action");
        sorting.setComponent(app.getPackageManager().resolveActivity(sorting, 0).getComponentInfo().getComponentName());
        assertEquals(HomeClassifyFragment.class, shownFragment((Main2Activity) TestDevice.start(sorting)));
        Intent search = new Intent("com.lordalia.xiaoy.search").setComponent(sorting.getComponent());
        assertEquals(SearchFragment.class, shownFragment((Main2Activity) TestDevice.start(search)));
    }

    /** Back on the splash before its delay ends leaves the app: no guide or main screen opens afterwards. */
    @Test
    public void backOnTheSplashOpensNothingLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<CoverActivity> cover =
                Robolectric.buildActivity(CoverActivity.class, new Intent(app, CoverActivity.class)).setup();
        TestDevice.press(cover.get(), KeyEvent.KEYCODE_BACK);
        assertTrue(cover.get().isFinishing());
        cover.pause().stop().destroy();
        TestDevice.idle(4500);
        assertNull(shadowOf(cover.get()).getNextStartedActivity());
    }

    private static Activity show(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + TestDevice.texts(screen.getWindow().getDecorView()));
        return screen;
    }

    private static View focused(Activity activity) {
        return activity.getWindow().getCurrentFocus();
    }


    static Class<?> shownFragment(Main2Activity activity) {
        TestDevice.idle(100);
        Class<?> shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container && !f.isHidden()) {
                shown = f.getClass();
            }
        }
        return shown;
    }

    private static Intent nextStarted(Activity activity, long millis) {
        TestDevice.idle(millis);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
