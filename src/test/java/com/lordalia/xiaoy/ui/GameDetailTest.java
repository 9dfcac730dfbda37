package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.moduler.ui.customwidget.DetailImageItem;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.lordalia.xiaoy.ui.fragment.GameDetailPhotoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A game's detail, its screenshots and the comment dialog. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    private Activity open(String gameId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("mGameId", gameId);
        Activity detail = TestDevice.start(intent);
        TestDevice.idle(3000);
        return detail;
    }

    @Test
    public void detailShowsTheGameAndTakesAComment() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity detail = open("g001");
        View root = detail.getWindow().getDecorView();
        assertTrue(TestDevice.texts(root).contains("星际赛车"));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_loading).getVisibility());

        // The D-pad: the first key lands on the comment button; down twice reaches the first screenshot.
        TestDevice.press(detail.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.btn_comment, root.findFocus().getId());
        TestDevice.press(detail.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(root.findFocus() instanceof DetailImageItem);
        TestDevice.press(detail.getWindow(), 500, KeyEvent.KEYCODE_DPAD_CENTER);
        GameDetailPhotoFragment photos = (GameDetailPhotoFragment) ((FragmentActivity) detail)
                .getSupportFragmentManager().findFragmentByTag("ftragment_edit_name");
        assertEquals(4, ((ViewPager) photos.getView().findViewById(R.id.ll_detail_viewpager)).getAdapter().getCount());
        photos.dismiss();

        // Up from the screenshots to the download button, up again to the comment button, OK.
        TestDevice.press(detail.getWindow(), 300, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(R.id.btn_operation, root.findFocus().getId());
        TestDevice.press(detail.getWindow(), 300, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog taunt = ShadowDialog.getLatestDialog();
        // In the dialog: the rating bar first, right for four stars, down over a tag to the text, down to commit.
        for (int i = 0; i < 8; i++) {
            TestDevice.press(taunt.getWindow(), 50, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        TestDevice.press(taunt.getWindow(), 100, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        ((EditText) taunt.getCurrentFocus()).setText("很好玩");
        TestDevice.press(taunt.getWindow(), 2000, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);

        String comments = Screens.server("/wellalix/gameRemarkAction_queryPage?gid=g001");
        assertTrue(comments, comments.contains("很好玩") && comments.contains("\\\"score\\\":8"));

        // Down from the comment button past the download button, a screenshot, the detail tab and its
        // videos to the description; OK shows it whole.
        TestDevice.press(detail.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.rlDesc, root.findFocus().getId());
        assertTrue(root.findFocus().getHeight() > 0);
        // Up over the videos to the detail tab itself, and down back to the description.
        TestDevice.press(detail.getWindow(), 300, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        assertSame(detail.findViewById(R.id.rlGameDetail), root.findFocus());
        TestDevice.press(detail.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        TestDevice.press(detail.getWindow(), 500, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(TestDevice.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("星际赛车:\n　　在星际赛道上与对手竞速。"));
    }

    @Test
    public void olderDetailGoesUpFromTheCommentBoxToItsTab() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity detail = TestDevice.start(new Intent(RuntimeEnvironment.getApplication(),
                com.lordalia.xiaoy.view.activity.DetailActivity.class).putExtra("mGameId", "g001"));
        TestDevice.idle(3000);
        View root = detail.getWindow().getDecorView();
        // Seek bar, play, download, a picture, the detail tab; right to the player comment tab, down to the comment box, up.
        TestDevice.press(detail.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.rlEdit, root.findFocus().getId());
        TestDevice.press(detail.getWindow(), 300, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(R.id.rlPlayerComment, root.findFocus().getId());
        assertTrue(root.findFocus().getHeight() > 0);
    }

    @Test
    public void unknownGameOffersARetry() throws Exception {
        Activity detail = open("nope");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_loading).getVisibility());
    }
}
