package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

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

import java.util.List;

/** Job 5: a game's detail, its screenshots and the comment dialog. */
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
        Activity detail = open("g001");
        View root = detail.getWindow().getDecorView();
        assertTrue(TestDevice.texts(root).contains("星际赛车"));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_loading).getVisibility());

        List<DetailImageItem> shots = Screens.find(root, DetailImageItem.class);
        assertEquals(4, shots.size());
        shots.get(0).performClick();
        TestDevice.idle(500);
        GameDetailPhotoFragment photos = (GameDetailPhotoFragment) ((FragmentActivity) detail)
                .getSupportFragmentManager().findFragmentByTag("ftragment_edit_name");
        assertEquals(4, ((ViewPager) photos.getView().findViewById(R.id.ll_detail_viewpager)).getAdapter().getCount());
        photos.dismiss();

        detail.findViewById(R.id.btn_comment).performClick();
        Dialog taunt = ShadowDialog.getLatestDialog();
        ((EditText) taunt.findViewById(R.id.edtTaunt)).setText("很好玩");
        ((RatingBar) taunt.findViewById(R.id.ratingBar)).setRating(4f);
        taunt.findViewById(R.id.btnTauntCommit).performClick();
        TestDevice.idle(2000);

        String comments = Screens.server("/wellalix/gameRemarkAction_queryPage?gid=g001");
        assertTrue(comments, comments.contains("很好玩") && comments.contains("\\\"score\\\":8"));
    }

    @Test
    public void unknownGameOffersARetry() throws Exception {
        Activity detail = open("nope");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_loading).getVisibility());
    }
}
