package com.lordalia.xiaoy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.dialog.ExitAppDialog;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.xy51.libcommon.entity.main.HomePicked;
import com.xy51.libcommon.entity.recommend.RecommendItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Back on the main screen offers the quit recommendation; staying keeps it, exiting closes
 * it, its button opens the game; a video recommendation comes as the dialog with the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void backOffersTheQuitRecommendation() throws Exception {
        Main2Activity main = (Main2Activity) TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        TestDevice.idle(2000);

        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitAppDialog && dialog.isShowing());
        assertTrue(TestDevice.texts(dialog.getWindow().getDecorView()).contains("王国守卫   点击查看详情"));

        dialog.findViewById(R.id.btnThinkAgain).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recommendationOpensItsGame() throws Exception {
        Main2Activity main = (Main2Activity) TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        TestDevice.idle(2000);
        main.onBackPressed();
        TestDevice.idle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.goToDetails).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g004", detail.getStringExtra("mGameId"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void videoRecommendationShowsTheAdDialog() throws Exception {
        Main2Activity main = (Main2Activity) TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        TestDevice.idle(2000);
        Gson gson = new Gson();
        HomePicked home = gson.fromJson(gson.toJson(XiaoYApplication.get().getHomePicked()), HomePicked.class);
        home.getQuitRecommend().setRecommendVideoType(2);
        XiaoYApplication.get().setHomePicked(home);

        main.onBackPressed();
        TestDevice.idle(1500);
        ExitAppDialogFragment exit = (ExitAppDialogFragment) main.getSupportFragmentManager().findFragmentByTag("ExitAppDialogFragment");
        assertEquals(View.VISIBLE, exit.getView().findViewById(R.id.adView).getVisibility());
        assertEquals(View.INVISIBLE, exit.getView().findViewById(R.id.player_view).getVisibility());

        exit.getView().findViewById(R.id.btnDelete).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithNoGameToRecommendLeaves() throws Exception {
        Main2Activity main = (Main2Activity) TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        TestDevice.idle(2000);
        Gson gson = new Gson();
        HomePicked home = gson.fromJson(gson.toJson(XiaoYApplication.get().getHomePicked()), HomePicked.class);
        home.setQuitRecommend(null);
        List<RecommendItem> items = new ArrayList<>();
        RecommendItem game = null;
        for (RecommendItem item : home.getRecommend()) {
            if (item.getRecommendType() == 0) {
                game = item;
            } else {
                items.add(item);
            }
        }
        home.setRecommend(items);
        XiaoYApplication.get().setHomePicked(home);
        // Should back spin waiting for a game, a game put in after 3 s ends it: the case fails, not hangs.
        RecommendItem late = game;
        Thread rescue = new Thread(() -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
            items.set(0, late);
        });
        rescue.setDaemon(true);
        rescue.start();

        main.onBackPressed();
        rescue.interrupt();
        assertTrue(main.isFinishing());
    }
}
