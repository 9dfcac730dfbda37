package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.utils.StorageManager;
import com.lordalia.xiaoy.view.GameDetailLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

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
    public void aGameWithATrailerPlaysItAndKeepsEveryDevicePicture() throws Exception {
        GameDetailActivity detail = open("g004");
        assertTrue(String.valueOf(detail.videoSurface.getTag()).endsWith("/files/trailer.mp4"));
        assertTrue(detail.mediaPlayer.isPlaying());
        assertEquals(3, detail.imageUrls.size());
    }

    @Test
    public void aTrailerStopsWhileTheUserIsAwayAndGoesOnOnReturn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("mGameId", "g004");
        ActivityController<GameDetailActivity> screen = Robolectric.buildActivity(GameDetailActivity.class, intent).setup();
        TestDevice.idle(3000);
        GameDetailActivity detail = screen.get();
        assertTrue(detail.mediaPlayer.isPlaying());
        screen.pause();
        assertFalse(detail.mediaPlayer.isPlaying());
        screen.resume();
        assertTrue(detail.mediaPlayer.isPlaying());
    }

    @Test
    public void anUnknownGameEndsTheLoadingWithAnError() throws Exception {
        GameDetailActivity detail = open("no-such-game");
        assertEquals(View.VISIBLE, detail.descText.getVisibility());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(detail.getString(R.string.net_error), toast.getText().toString());
    }

    @Test
    public void aGameIsRatedOnce() throws Exception {
        GameDetailLayout layout = open("g006").detailView;
        int likes = Integer.parseInt(layout.likeText.getText().toString());
        assertTrue(layout.likeButton.isFocusable());
        layout.likeButton.performClick();
        TestDevice.idle(2000);
        assertEquals(String.valueOf(likes + 1), layout.likeText.getText().toString());
        assertFalse(layout.likeButton.isFocusable() || layout.unlikeButton.isFocusable());
        assertTrue(PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getString("goodGames", "").contains("g006"));

        // Opened again, the game shows it was rated and offers no second vote.
        GameDetailLayout again = open("g006").detailView;
        assertEquals(String.valueOf(likes + 1), again.likeText.getText().toString());
        assertFalse(again.likeButton.isFocusable() || again.unlikeButton.isFocusable());
    }

    @Test
    public void aDownloadIsPausedAndCancelledFromItsButtons() throws Exception {
        GameDetailLayout layout = open("g005").detailView;
        Button download = GameDetailLayout.getDownloadButton(layout);
        Button pause = (Button) layout.findViewById(11);
        download.performClick();
        TestDevice.idle(500);
        Uri row = GameDetailLayout.getDownloadUri(layout);
        assertEquals(View.GONE, download.getVisibility());
        assertEquals(View.VISIBLE, pause.getVisibility());

        pause.performClick();
        TestDevice.idle(500);
        assertEquals("继续", pause.getText().toString());

        layout.findViewById(12).performClick();
        TestDevice.idle(500);
        assertEquals(View.VISIBLE, download.getVisibility());
        // The row is marked removed (CONTROL 63) for the download engine to delete.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(row, new String[]{"CONTROL"}, null, null, null);
        assertTrue(!c.moveToFirst() || c.getInt(0) == 63);
        c.close();
    }

    @Test
    public void aDownloadedGameIsInstalledAndOpenedAgainShowsItDownloaded() throws Exception {
        // The app runs as it starts: its service runs the current download engine.
        Host.startApp();
        GameDetailLayout layout = open("g001").detailView;
        GameDetailLayout.getDownloadButton(layout).performClick();
        TestDevice.idle(3000);
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(GameDetailLayout.getDownloadUri(layout), new String[]{"PATH"}, null, null, null);
        assertTrue(c.moveToFirst());
        File apk = new File(c.getString(0));
        c.close();
        assertTrue(apk.getName().endsWith(".apk"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/game.apk")), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Opened again, the detail shows the finished download, and its button installs it.
        Button download = GameDetailLayout.getDownloadButton(open("g001").detailView);
        assertEquals("下载完成", download.getText().toString());
        download.performClick();
        assertEquals(Uri.fromFile(apk), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void aYpkGameFetchedOntoAStorageCardGoesToTheOldInstaller() throws Exception {
        Host.startApp();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // A card with free space is put in: the app offers to keep its games there, as its mount receiver does;
        // right to "switch" (the first key only wakes the new dialog here), OK.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), TransitionStorageActivityDialog.class)
                .putExtra("NEW_INTENT_RES", R.string.notes_mount_sdcard_storage).putExtra("NEW_INTENT_RES2", 1));
        TestDevice.idle(500);
        TestDevice.press(ShadowDialog.getLatestDialog().getWindow(), 300,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        try {
            // Focus starts below the trailer: up to it, down to the first picture, left to download, OK.
            GameDetailActivity detail = open("y001");
            TestDevice.press(detail, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT,
                    KeyEvent.KEYCODE_DPAD_CENTER);
            TestDevice.idle(3000);
            File ypk = StorageManager.getResourceFile("Dragon Boat", ResourceType.YPK.value);
            assertTrue(ypk.getPath(), ypk.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/game.ypk")), Files.readAllBytes(ypk.toPath()));
            // The old installer unpacked it and handed its apk to the system installer.
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().getPath().endsWith("/example.games.dragonboat/application.apk"));
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/game.apk")),
                    Files.readAllBytes(Paths.get(install.getData().getPath())));
        } finally {
            // The card is taken out again for the tests after this one.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
            StorageManager.initStorage(RuntimeEnvironment.getApplication());
        }
    }
}
