package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11: search from the keyboard, with the recommendations standing in for an empty result. */
@RunWith(RobolectricTestRunner.class)
public class GameSearchTest {

    private Activity home;

    /** Presses a digit key of the keyboard, then the letter it offers in the middle of its popup. */
    private void type(int digit, String letter) {
        View root = home.getWindow().getDecorView();
        root.findViewById(0x00010000 + digit - 1).performClick();
        for (TextView candidate : Screens.find(root, TextView.class)) {
            if (candidate.isShown() && letter.equals(candidate.getText().toString())) {
                candidate.performClick();
                break;
            }
        }
        TestDevice.idle(1500);
    }

    @Test
    public void lettersFindGamesAndNoMatchFallsBackToRecommendations() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class);
        intent.setAction("com.lordalia.xiaoy.search");
        home = TestDevice.start(intent);
        TestDevice.idle(2000);
        TextView tip = (TextView) home.findViewById(R.id.tvResultTip);
        assertEquals("大家都在搜:", tip.getText().toString());

        type(9, "X");
        assertEquals("为您搜出3款游戏：", tip.getText().toString());

        type(5, "K");
        assertEquals("未搜索到游戏，为您推荐：", tip.getText().toString());
    }
}
