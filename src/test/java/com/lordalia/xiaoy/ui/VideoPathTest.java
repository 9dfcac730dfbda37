package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.moduler.dialog.LoginDialog;
import com.lordalia.xiaoy.moduler.ui.customwidget.BigVideoItemView;
import com.lordalia.xiaoy.moduler.ui.customwidget.RowItemView;
import com.lordalia.xiaoy.moduler.ui.customwidget.VideoItemFootView;
import com.lordalia.xiaoy.moduler.ui.customwidget.VideoItemView;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.ui.activity.PayMainActivity;
import com.lordalia.xiaoy.ui.activity.PlayerActivity;
import com.lordalia.xiaoy.ui.activity.VipCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Videos beyond the tab's preview (fragment.VideoTabTest): a category, a video's detail, its player, and VIP for an unpaid video. */
@RunWith(RobolectricTestRunner.class)
public class VideoPathTest {

    private Main2Activity main;

    /** The video tab's first category row, scrolled to its last item as the D-pad does. */
    private RowItemView firstRow(String signedInPhone) throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        main = (Main2Activity) TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        if (signedInPhone != null) {
            Session.signIn("userName=" + signedInPhone + "&code=" + Session.SMS_CODE);
        }
        // RIGHT from 精选 to 影视.
        TestDevice.press(main, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT);
        TestDevice.idle(3000);
        RowItemView row = Screens.find(main.getWindow().getDecorView(), RowItemView.class).get(0);
        ((HorizontalGridView) row.findViewById(R.id.item_gridview)).setSelectedPosition(5);
        TestDevice.idle(500);
        return row;
    }

    /** Opens a video's detail from the tab; the D-pad: the first episode has focus, OK. */
    private Activity playFirstEpisode(View video) throws Exception {
        Session.click(video, 300);
        Activity detail = TestDevice.start(shadowOf(main).getNextStartedActivity());
        TestDevice.idle(2000);
        View first = ((RecyclerView) detail.findViewById(R.id.rv_episodes)).getChildAt(0);
        assertEquals(first, detail.getWindow().getDecorView().findFocus());
        TestDevice.press(detail.getWindow(), 1000, KeyEvent.KEYCODE_DPAD_CENTER);
        return detail;
    }

    @Test
    public void categoryListsItsVideosAndAFreeEpisodePlays() throws Exception {
        RowItemView row = firstRow("13200132000");
        Session.click(Screens.find(row, VideoItemFootView.class).get(0), 300);
        Activity category = TestDevice.start(shadowOf(main).getNextStartedActivity());
        TestDevice.idle(1500);
        assertTrue(TestDevice.texts(category.getWindow().getDecorView()).contains("游戏攻略"));
        assertEquals(6, ((RecyclerView) category.findViewById(R.id.gridview)).getAdapter().getItemCount());

        Activity detail = playFirstEpisode(Screens.find(row, BigVideoItemView.class).get(0));
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        Activity playing = TestDevice.start(player);
        assertTrue(TestDevice.texts(playing.getWindow().getDecorView()).contains("星际赛车入门: 第1集"));
        // Back on the detail, down from the episodes reaches the episode ranges.
        TestDevice.press(detail.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(detail.findViewById(R.id.rv_tab), detail.getWindow().getDecorView().findFocus().getParent());
    }

    @Test
    public void unpaidVideoSendsTheUserToVip() throws Exception {
        RowItemView row = firstRow("13200132001");
        Activity detail = playFirstEpisode(Screens.find(row, VideoItemView.class).get(0));
        Intent vip = shadowOf(detail).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), vip.getComponent().getClassName());
        Activity center = TestDevice.start(vip);
        assertTrue(TestDevice.texts(center.getWindow().getDecorView()).contains("非VIP付费包购买3.0元 有效期一个月"));
        // The D-pad: the VIP package has focus; right to buying this video alone, OK opens its payment.
        assertEquals(R.id.vip_center_button, center.getWindow().getDecorView().findFocus().getId());
        TestDevice.press(center.getWindow(), 1500, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(PayMainActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutViewerIsAskedToLogIn() throws Exception {
        Activity detail = playFirstEpisode(Screens.find(firstRow(null), BigVideoItemView.class).get(0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    /** Started already signed in, the tab's grid keeps its height (the top bar's avatar and name stay one row). */
    @Test
    public void signedInStartShowsTheVideoGrid() throws Exception {
        Session.signIn("userName=13200132002&code=" + Session.SMS_CODE);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        main = (Main2Activity) TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        TestDevice.press(main, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT);
        TestDevice.idle(3000);
        RecyclerView grid = main.findViewById(R.id.video_gridView);
        assertTrue(grid.getHeight() > 0);
        assertTrue(TestDevice.texts(grid).contains("星际赛车入门"));
    }
}
