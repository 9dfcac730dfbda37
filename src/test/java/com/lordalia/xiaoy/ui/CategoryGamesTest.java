package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.moduler.ui.customwidget.ClassifySortingItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.GridViewTV;
import com.lordalia.xiaoy.ui.activity.DetailActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** A category's games on the classify tab, with the installed ones marked and recorded. */
@RunWith(RobolectricTestRunner.class)
public class CategoryGamesTest {

    /** A TV has no touch screen: D-pad focus works as on the device. */
    @Before
    public void dpadMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    private ActivityController<Main2Activity> screen;

    private Activity openCategory(String labelId, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class);
        intent.setAction("com.lordalia.xiaoy.gameSorting");
        intent.putExtra("key", labelId);
        intent.putExtra("keyName", name);
        screen = Robolectric.buildActivity(Main2Activity.class, intent).setup();
        TestDevice.idle(3000);
        return screen.get();
    }

    @Test
    public void categoryListsItsGamesAndMarksTheInstalledOne() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "example.games.starracer";
        installed.versionCode = 12;
        installed.versionName = "1.2.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        Activity home = openCategory("lbl_race", "赛车");
        List<ClassifySortingItemWidget> items = Screens.find(home.getWindow().getDecorView(), ClassifySortingItemWidget.class);
        assertEquals(Arrays.asList("星际赛车", "雪山滑雪"), HomeRecommendTest.games(home.getWindow().getDecorView()));
        assertEquals(View.VISIBLE, items.get(0).findViewById(R.id.iv_tip).getVisibility());
        assertEquals(R.mipmap.bg_hadinstall, shadowOf(((ImageView) items.get(0).findViewById(R.id.iv_tip)).getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, items.get(1).findViewById(R.id.iv_tip).getVisibility());
        assertTrue(DatabaseUtil.getInstance(home).isDownloaded("packageName", "example.games.starracer"));

        // Right from the category into its games; OK opens the first.
        TestDevice.press(home, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g001", detail.getStringExtra("mGameId"));

        // Once the screen is closed, an uninstall no longer reaches its games.
        screen.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("example.games.starracer");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:example.games.starracer")));
        TestDevice.idle(500);
        assertEquals(View.VISIBLE, items.get(0).findViewById(R.id.iv_tip).getVisibility());
    }

    @Test
    public void secondPageIsAppendedWhenFocusReachesTheLowerHalf() throws Exception {
        Activity home = openCategory("lbl_casual", "休闲");
        View root = home.getWindow().getDecorView();
        GridViewTV grid = (GridViewTV) home.findViewById(R.id.mRecyclerView);
        assertEquals(20, grid.getAdapter().getItemCount());

        // Right into the games, then down two rows of five to the lower half.
        TestDevice.press(home, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        TestDevice.idle(2000);
        assertEquals(22, grid.getAdapter().getItemCount());
        assertTrue(HomeRecommendTest.games(root).toString(), HomeRecommendTest.games(root).contains("休闲小游戏22"));
    }

    @Test
    public void aSecondPageThatFailsIsAskedForAgainOnTheNextFocus() throws Exception {
        Activity home = openCategory("lbl_casual", "休闲");
        GridViewTV grid = (GridViewTV) home.findViewById(R.id.mRecyclerView);
        // The network is down while focus reaches the lower half: the second page fails.
        Screens.serverDown(() -> {
            TestDevice.press(home, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
            TestDevice.idle(2000);
            return null;
        });
        assertEquals(20, grid.getAdapter().getItemCount());

        // Back on line, the next game focused in the lower half asks for the second page again.
        TestDevice.press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestDevice.idle(2000);
        assertEquals(22, grid.getAdapter().getItemCount());
    }
}
