package com.lordalia.xiaoy.mgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.mgr.download.DownloadQueue;
import com.lordalia.xiaoy.provider.DownloadActions;
import com.lordalia.xiaoy.provider.DownloadQueries;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.utils.StorageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Version A's download engine (mgr.DownloadManager): a game the old screens add to the provider
 * is fetched from the server, moved to its file, installed and recorded; a failed one is kept
 * until it is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDownloadEngineTest {

    private static final String PACKAGE = "example.games.starracer";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startEngine() {
        // Each test is a new start of the app: the process-wide managers are made anew.
        ShadowStatFs.registerStats(AppConstants.basePath, 100000, 50000, 50000);
        for (Class<?> type : new Class<?>[]{DownloadManager.class, InstalledAppManager.class, DatabaseManager.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(com.lordalia.xiaoy.mgr.task.DownloadTask.class, "executor", null);
        DownloadQueue queue = DownloadQueue.getInstance();
        synchronized (queue) {
            ((Map<?, ?>) ReflectionHelpers.getField(queue, "activeTasks")).clear();
            ((Map<?, ?>) ReflectionHelpers.getField(queue, "pendingByPriority")).clear();
        }
        DownloadManager.getInstance(app).init();
    }

    private Uri add(String file) {
        return DownloadActions.addDownload(app, System.getProperty("xiaoy.server") + "/files/" + file + "?gameId=g001",
                1501, ResourceType.GAME.value, "Star Racer", "starracer", "", "", PACKAGE, "1.0");
    }

    /** A column of the row, or null once the row is gone. */
    private String column(Uri row, String name) {
        Cursor c = app.getContentResolver().query(row, new String[]{name}, null, null, null);
        try {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private String waitFor(Uri row, String status) {
        long end = System.currentTimeMillis() + 20000;
        String now = column(row, "STATUS");
        while (System.currentTimeMillis() < end && !(status == null ? now == null : status.equals(now))) {
            TestDevice.idle(200);
            now = column(row, "STATUS");
        }
        return now;
    }

    @Test
    public void addedGameIsDownloadedMovedInstalledAndRecorded() throws Exception {
        Uri row = add("game.apk");
        assertNotNull(row);

        assertEquals(String.valueOf(DownloadManager.STATUS_INSTALLED), waitFor(row, "81"));
        File game = StorageManager.getResourceFile("starracer", ResourceType.GAME.value);
        assertEquals(game.getAbsolutePath(), column(row, "PATH"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/game.apk")), Files.readAllBytes(game.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(game), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Cursor record = DatabaseManager.getInstance().queryDownloaded(new String[]{"path"}, "packageName=?", new String[]{PACKAGE});
        assertTrue(record.moveToFirst());
        assertEquals(game.getAbsolutePath(), record.getString(0));
        record.close();
    }

    @Test
    public void missingFileEndsInAnErrorAndTheRemovedTaskLosesItsRow() throws Exception {
        Uri row = add("none.apk");
        assertEquals("601", waitFor(row, "601"));
        assertNull(shadowOf(app).getNextStartedActivity());

        DownloadQueries.delete(app, row.toString());
        assertNull(waitFor(row, null));
    }
}
