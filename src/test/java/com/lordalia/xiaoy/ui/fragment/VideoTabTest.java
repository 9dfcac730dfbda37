package com.lordalia.xiaoy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.exoplayer2.Player;
import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.moduler.ui.customwidget.VipItem;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.ui.widget.XyPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video tab, reached with the remote, previews its first recommended video; DOWN goes to the VIP button
 * beside the player and on into the recommended list, whose titles can be read, where OK opens a video; leaving the
 * tab stops the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    @Test
    public void videoTabPlaysItsPreviewWhileShown() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Main2Activity main = (Main2Activity) TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        // RIGHT from 精选 over 分类, 搜索 and the avatar to 影视.
        TestDevice.press(main, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT);
        TestDevice.idle(2000);
        assertTrue(TestDevice.texts(main.getWindow().getDecorView()).contains("星际赛车入门"));

        XyPlayerView playerView = main.findViewById(R.id.player_view);
        Player player = playerView.getPlayer();
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());

        TestDevice.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        View vip = main.getWindow().getCurrentFocus();
        assertTrue(vip instanceof VipItem);
        assertTrue(vip.getWidth() > 0);
        TestDevice.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(main.getWindow().getCurrentFocus().findViewById(R.id.title_tv).getWidth() > 0);
        TestDevice.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity detail = TestDevice.start(shadowOf(main).getNextStartedActivity());
        TestDevice.idle(1000);
        assertTrue(TestDevice.texts(detail.getWindow().getDecorView()).contains("三分钟学会星际赛车。"));

        // UP over the VIP button to the tab, LEFT to the avatar's tab.
        TestDevice.press(main, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.INVISIBLE, playerView.getVisibility());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    /** A smooth selection in the focused video page hands focus to the row it scrolls into sight. */
    @Test
    public void smoothSelectionFocusesARowScrolledIntoSight() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Main2Activity main = (Main2Activity) TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        TestDevice.press(main, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT);
        TestDevice.idle(2000);
        // DOWN over the VIP button and the two recommended titles to the first category row; the last category
        // row lies below the screen.
        TestDevice.press(main, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN);
        VerticalGridView list = main.findViewById(R.id.video_gridView);
        int last = list.getAdapter().getItemCount() - 1;
        assertNull(list.findViewHolderForAdapterPosition(last));

        list.setSelectedPositionSmooth(last);
        TestDevice.idle(2000);
        assertTrue(list.findViewHolderForAdapterPosition(last).itemView.hasFocus());
    }
}
