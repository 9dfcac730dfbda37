package com.lordalia.xiaoy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.ui.widget.XyPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: the video tab previews its first recommended video and stops it when the tab is left. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    @Test
    public void videoTabPlaysItsPreviewWhileShown() throws Exception {
        Main2Activity main = (Main2Activity) TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        main.getTopTabBarLayout().focusTab(5);
        TestDevice.idle(2000);
        assertTrue(TestDevice.texts(main.getWindow().getDecorView()).contains("星际赛车入门"));

        XyPlayerView playerView = main.findViewById(R.id.player_view);
        Player player = playerView.getPlayer();
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());

        main.getTopTabBarLayout().focusTab(1);
        TestDevice.idle(500);
        assertEquals(View.INVISIBLE, playerView.getVisibility());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }
}
