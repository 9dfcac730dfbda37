package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.view.GameDetailLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Version A's game detail, opened as its recommend cards open it. */
@RunWith(RobolectricTestRunner.class)
public class OldGameDetailTest {

    private GameDetailActivity open(String gameId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class);
        intent.putExtra("mGameId", gameId);
        GameDetailActivity detail = (GameDetailActivity) TestDevice.start(intent);
        TestDevice.idle(3000);
        return detail;
    }

    @Test
    public void showsTheGameFromTheServer() throws Exception {
        GameDetailActivity detail = open("g001");
        GameDetailLayout layout = detail.detailView;
        assertEquals("星际赛车", layout.nameText.getText().toString());
        assertTrue(layout.versionText.getText().toString().endsWith("1.2.0"));
        assertEquals("9分", layout.scoreText.getText().toString());
        assertEquals("　　在星际赛道上与对手竞速。", detail.descText.getText().toString());
        assertEquals("下载", GameDetailLayout.getDownloadButton(layout).getText().toString());
    }

    @Test
    public void aGameIsRatedOnce() throws Exception {
        GameDetailLayout layout = open("g002").detailView;
        int likes = Integer.parseInt(layout.likeText.getText().toString());
        assertTrue(layout.likeButton.isFocusable());
        layout.likeButton.performClick();
        TestDevice.idle(2000);
        assertEquals(String.valueOf(likes + 1), layout.likeText.getText().toString());
        assertFalse(layout.likeButton.isFocusable() || layout.unlikeButton.isFocusable());
        assertTrue(PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getString("goodGames", "").contains("g002"));

        // Opened again, the game shows it was rated and offers no second vote.
        GameDetailLayout again = open("g002").detailView;
        assertEquals(String.valueOf(likes + 1), again.likeText.getText().toString());
        assertFalse(again.likeButton.isFocusable() || again.unlikeButton.isFocusable());
    }
}
