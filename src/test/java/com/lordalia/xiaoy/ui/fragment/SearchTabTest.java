package com.lordalia.xiaoy.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 11: the search tab's keyboard spells a game's initials and the online search finds it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {

    @Test
    public void initialsTypedOnTheKeyboardFindTheGame() throws Exception {
        Main2Activity main = (Main2Activity) TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        main.getTopTabBarLayout().focusTab(3);
        TestDevice.idle(1500);
        View root = main.getWindow().getDecorView();
        assertTrue(TestDevice.texts(root).contains("大家都在搜:"));

        // X J S C: the initials of 星际赛车, each picked from its key's pop-up of letters.
        for (String[] keyAndLetter : new String[][]{{"9", "X"}, {"5", "J"}, {"7", "S"}, {"2", "C"}}) {
            click(root, keyAndLetter[0] + "\n");
            click(root, keyAndLetter[1]);
        }
        TestDevice.idle(1500);
        List<String> texts = TestDevice.texts(root);
        assertTrue(texts.toString(), texts.contains("为您搜出1款游戏：") && texts.contains("星际赛车"));

        click(root, " \n删除");
        TestDevice.idle(500);
        assertTrue(TestDevice.texts(root).contains("大家都在搜:"));
    }

    /** Clicks the shown text view whose text starts with the given text. */
    private static void click(View root, String start) {
        TextView view = find(root, start);
        assertTrue("no key " + start, view != null);
        view.performClick();
        TestDevice.idle(100);
    }

    private static TextView find(View view, String start) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
