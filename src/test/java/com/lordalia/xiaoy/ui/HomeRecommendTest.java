package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.moduler.ui.customwidget.ClassifySortingItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.SelectionItemWidget;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.lordalia.xiaoy.ui.activity.TopicInnerActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Jobs 2 and 4: the choice tab's recommendations open a game, a topic and a category. */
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

    static List<String> games(View root) {
        List<String> names = new ArrayList<>();
        for (ClassifySortingItemWidget item : Screens.find(root, ClassifySortingItemWidget.class)) {
            names.addAll(TestDevice.texts(item));
        }
        return names;
    }
}
