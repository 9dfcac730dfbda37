package com.lordalia.xiaoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lordalia.xiaoy.moduler.dialog.LoginDialog;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.lordalia.xiaoy.ui.fragment.GameVideoFragment;
import com.lordalia.xiaoy.ui.fragment.HomeClassifyFragment;
import com.lordalia.xiaoy.ui.fragment.HomeFragment;
import com.lordalia.xiaoy.ui.fragment.HomeMineFragment;
import com.lordalia.xiaoy.ui.fragment.HomePersonalFragment;
import com.lordalia.xiaoy.ui.fragment.SearchFragment;
import com.xy51.libcommon.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app on a phone of 360 by 740 dp, used by touch: from the launcher to the main screen, each page of its tab
 * bar, the sign-in dialog and a game of the 精选 list. Each control that shows on the way is more than 0 px and lies
 * on the screen (or in a list that scrolls), and each one touched takes the touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PhoneWalkTest {

    @Test
    public void touchReachesEachPageSignInAndAGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance(app).setBoolean(AppConstants.firstStartKey, false);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Main2Activity main = (Main2Activity) TestDevice.follow(TestDevice.start(launch), 3500);
        int[] tabs = {R.id.tab_item_mine, R.id.tab_item_classify, R.id.tab_item_search, R.id.tab_item_gameVideo,
                R.id.ll_user_info, R.id.tab_item_selection};
        Class<?>[] pages = {HomeMineFragment.class, HomeClassifyFragment.class, SearchFragment.class,
                GameVideoFragment.class, HomePersonalFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            TestDevice.touch(main.findViewById(tabs[i]));
            assertEquals(pages[i], StartTest.shownFragment(main));
            assertControlsShow(main.getWindow().getDecorView());
            if (pages[i] == HomePersonalFragment.class) {
                TestDevice.touch(main.findViewById(R.id.login_btn));
                Dialog signIn = ShadowDialog.getLatestDialog();
                assertEquals(LoginDialog.class, signIn.getClass());
                assertControlsShow(signIn.getWindow().getDecorView());
                signIn.dismiss();
            }
        }
        // The first game of the 精选 list opens its detail.
        ViewGroup list = main.findViewById(R.id.selection_list);
        TestDevice.touch(list.getChildAt(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity screen = TestDevice.start(detail);
        TestDevice.idle(1500);
        assertControlsShow(screen.getWindow().getDecorView());
    }

    /**
     * Fails on a control (a view that takes touches or focus, other than an empty list) that shows but is 0 px, or
     * that reaches past the screen outside the lists and pagers that scroll it into sight.
     */
    private static void assertControlsShow(View root) {
        check(root, root, false);
    }

    private static void check(View view, View root, boolean scrolled) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if ((view.isClickable() || view.isFocusable()) && !(scrolls(view) && ((ViewGroup) view).getChildCount() == 0)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String where = TestDevice.where(view);
            assertTrue(where + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(where + " is off the screen", scrolled || at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
        }
        if (view instanceof ViewGroup) {
            boolean inside = scrolled || scrolls(view);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), root, inside);
            }
        }
    }

    private static boolean scrolls(View view) {
        for (Class<?> type = view.getClass(); type != null; type = type.getSuperclass()) {
            if (type.getName().matches("android\\.widget\\.(AdapterView|ScrollView|HorizontalScrollView)"
                    + "|.*\\.(RecyclerView|ViewPager|NestedScrollView|InfoHolder)")) {
                return true;
            }
        }
        return false;
    }
}
