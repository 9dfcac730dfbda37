package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The oldest version's topic screen: a topic's games in a pager, paged by the topic's game count. */
@RunWith(RobolectricTestRunner.class)
public class TopicGamesTest {

    private ViewPager open(String topicId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicGamesActivity.class).putExtra("key", topicId);
        TopicGamesActivity activity = (TopicGamesActivity) TestDevice.start(intent);
        TestDevice.idle(3000);
        return (ViewPager) activity.findViewById(R.id.vp_games);
    }

    @Test
    public void showsTheTopicsGames() throws Exception {
        ViewPager pager = open("tp02");
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.addAll(TestDevice.texts(pager.getChildAt(i)));
        }
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("方块迷宫", "王国守卫", "深海探险")));
    }

    /** Position 0 and the slots past the last game of a short last page are hidden fillers. */
    @Test
    public void slotsPastTheLastGameStayHidden() throws Exception {
        ViewPager pager = open("tp01");
        assertEquals(2 + 6, pager.getAdapter().getCount());
        int shown = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View tile = pager.getChildAt(i);
            if (tile.getVisibility() == View.VISIBLE) {
                shown++;
                assertTrue(tile.isFocusable());
            } else {
                assertFalse(tile.isFocusable());
            }
        }
        assertEquals(2, shown);
    }
}
