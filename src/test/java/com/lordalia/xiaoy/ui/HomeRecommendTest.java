package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.moduler.ui.customwidget.BaseGameItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.ClassifySortingItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.SelectionItemWidget;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.lordalia.xiaoy.ui.activity.TopicInnerActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The choice tab's recommendations open a game, a topic and a category. */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendTest {

    /** Taps, as the tests click; an earlier test may have left the device in D-pad mode. */
    @Before
    public void touchMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void recommendationsOpenWhatTheyName() throws Exception {
        Activity home = TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        TestDevice.idle(3000);
        View root = home.getWindow().getDecorView();
        assertEquals(View.GONE, home.findViewById(R.id.main_loading).getVisibility());
        List<SelectionItemWidget> items = Screens.find(root, SelectionItemWidget.class);
        assertEquals(3, items.size());

        items.get(0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g001", detail.getStringExtra("mGameId"));

        items.get(1).performClick();
        Intent topic = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicInnerActivity.class.getName(), topic.getComponent().getClassName());

        items.get(2).performClick();
        TestDevice.idle(2000);
        assertEquals(java.util.Arrays.asList("方块迷宫", "王国守卫"), games(root));

        Activity topicScreen = TestDevice.start(topic);
        TestDevice.idle(2000);
        List<String> texts = TestDevice.texts(topicScreen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("星际赛车") && texts.contains("雪山滑雪"));
    }

    @Test
    public void installingAGameBadgesItsTiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Main2Activity> screen = Robolectric.buildActivity(Main2Activity.class, new Intent(app, Main2Activity.class)).setup();
        Activity home = screen.get();
        TestDevice.idle(3000);
        // A game of the home tiles is installed: the package manager announces the package.
        PackageInfo info = new PackageInfo();
        info.packageName = GameDownloadTest.PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GameDownloadTest.PACKAGE;
        info.applicationInfo.sourceDir = "/data/app/" + GameDownloadTest.PACKAGE + ".apk";
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GameDownloadTest.PACKAGE)));
        TestDevice.idle(500);
        List<BaseGameItemWidget> badged = new ArrayList<>();
        for (BaseGameItemWidget tile : Screens.find(home.getWindow().getDecorView(), BaseGameItemWidget.class)) {
            if (TestDevice.texts(tile).contains("星际赛车")) {
                assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_tip).getVisibility());
                badged.add(tile);
            }
        }
        assertEquals(2, badged.size());

        // Once home is closed, an uninstall no longer reaches its tiles.
        screen.pause().stop().destroy();
        shadowOf(app.getPackageManager()).deletePackage(GameDownloadTest.PACKAGE);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + GameDownloadTest.PACKAGE)));
        TestDevice.idle(500);
        for (BaseGameItemWidget tile : badged) {
            assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_tip).getVisibility());
        }
    }

    static List<String> games(View root) {
        List<String> names = new ArrayList<>();
        for (ClassifySortingItemWidget item : Screens.find(root, ClassifySortingItemWidget.class)) {
            names.addAll(TestDevice.texts(item));
        }
        return names;
    }
}
