package com.lordalia.xiaoy.moduler.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Message;

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.mgr.TaskManager;
import com.lordalia.xiaoy.mgr.download.DownloadQueue;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.provider.DownloadUris;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Game downloads as the detail and download screens drive them: DownloadManager
 * hands the task to the mgmt provider, TaskManager's engine fetches it over HTTP from a local
 * server, and the task follows its row.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private final byte[] apk = new byte[200 * 1024];
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private volatile int resumedFrom = -1;
    private Context context;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/slow.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, 0, 8192);
                out.flush();
                release.await(10, TimeUnit.SECONDS);
                out.write(apk, 8192, apk.length - 8192);
            } catch (Exception ignored) {
                // the client went away
            }
        });
        server.createContext("/range.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            try (OutputStream out = exchange.getResponseBody()) {
                if (range == null) {
                    exchange.sendResponseHeaders(200, apk.length);
                    out.write(apk, 0, 8192);
                    out.flush();
                    release.await(10, TimeUnit.SECONDS);
                    out.write(apk, 8192, 8192);
                } else {
                    resumedFrom = Integer.parseInt(range.replaceAll("[^0-9]", ""));
                    exchange.sendResponseHeaders(206, apk.length - resumedFrom);
                    out.write(apk, resumedFrom, apk.length - resumedFrom);
                }
            } catch (Exception ignored) {
                // the client went away
            }
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        // The managers and the database are process-wide singletons; each test gets a fresh
        // application, so they are built anew for it.
        resetInstance(TaskManager.class);
        resetInstance(DownloadManager.class);
        resetInstance(DatabaseUtil.class);
        FileUtils.init(context);
        ShadowStatFs.registerStats(AppConstants.basePath, 100000, 50000, 50000);
        TaskManager.getInstance(context).init2();
    }

    @After
    public void tearDown() throws Exception {
        release.countDown();
        // The engine's queue is process-wide and keyed by row id, which starts again at 1 in the
        // next test's database: let this test's transfers end, then empty it.
        DownloadQueue queue = DownloadQueue.getInstance();
        awaitTransfersEnded();
        synchronized (queue) {
            ((Map<?, ?>) field(DownloadQueue.class, "activeTasks").get(queue)).clear();
            ((Map<?, ?>) field(DownloadQueue.class, "pendingByPriority").get(queue)).clear();
        }
        server.stop(0);
    }

    /** Waits until no transfer holds a slot in the engine's queue, 10 s at most. */
    private static void awaitTransfersEnded() throws Exception {
        Map<?, ?> active = (Map<?, ?>) field(DownloadQueue.class, "activeTasks").get(DownloadQueue.getInstance());
        long deadline = System.currentTimeMillis() + 10000;
        while (!active.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void resetInstance(Class<?> type) throws Exception {
        field(type, "instance").set(null, null);
    }

    private String url(String file) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + file + "?gameId=42";
    }

    private void addGame(String url) {
        DownloadManager.getInstance().addTask(url, DownloadTaskFactory.create(url, "Racer", "racer", "", "", "",
                "com.example.racer", "1.0", 1, apk.length, "", "", "", "", "", ""));
    }

    /** A column of the game's row, or null once the row is gone. */
    private String row(String url, String column) {
        Cursor c = context.getContentResolver().query(DownloadUris.allDownloadsUri(), new String[]{column},
                "URL=?", new String[]{url}, null);
        try {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** Runs the main looper until the row's STATUS is the wanted one (null: row gone), 20 s at most. */
    private String waitForStatus(String url, String wanted) throws InterruptedException {
        String status = null;
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            status = row(url, "STATUS");
            if (wanted == null ? status == null : wanted.equals(status)) {
                break;
            }
        }
        return status;
    }

    @Test
    public void gameIsDownloadedMovedToItsFileAndInstalled() throws Exception {
        String url = url("game.apk");
        final boolean[] finished = new boolean[1];
        addGame(url);
        DownloadManager.getInstance().addListener(url, new Listener() {
            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });

        assertEquals("81", waitForStatus(url, "81"));
        assertTrue(finished[0]);
        assertEquals(65544, DownloadManager.getInstance().getStatus(url));
        String path = (String) DownloadManager.getInstance().getTaskInfo(url).getItemFactory().resolve(65537);
        assertTrue(path, path.endsWith("Racer.apk"));
        assertArrayEquals(apk, Files.readAllBytes(new File(path).toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void cancelledDownloadLosesItsRowAndFile() throws Exception {
        String url = url("slow.apk");
        addGame(url);
        assertEquals("75", waitForStatus(url, "75"));
        String temp = row(url, "PATH");

        DownloadManager.getInstance().cancelTask(context, url);
        assertFalse(DownloadManager.getInstance().contains(url));
        release.countDown();

        assertEquals(null, waitForStatus(url, null));
        assertFalse(new File(temp).exists());
    }

    @Test
    public void pausedDownloadResumesFromItsPartialFile() throws Exception {
        String url = url("range.apk");
        addGame(url);
        assertEquals("75", waitForStatus(url, "75"));

        DownloadManager.getInstance().pause(url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        release.countDown();
        long deadline = System.currentTimeMillis() + 20000;
        while ("75".equals(row(url, "STATUS")) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(65538, DownloadManager.getInstance().getStatus(url));

        // The user resumes once the paused transfer has let go of its slot and the row shows it paused.
        awaitTransfersEnded();
        assertEquals("72", waitForStatus(url, "72"));
        DownloadManager.getInstance().resume(url);
        assertEquals("81", waitForStatus(url, "81"));
        assertTrue(resumedFrom > 0);
        String path = row(url, "PATH");
        assertArrayEquals(apk, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void installedGameCanBeDownloadedAgainAndAgain() throws Exception {
        String url = url("game.apk");
        addGame(url);
        assertEquals("81", waitForStatus(url, "81"));

        // Each install lets the manager forget the task; the game's rows and file stay.
        DownloadManager.getInstance().onPackageInstalled("com.example.racer");
        addGame(url);
        DownloadManager.getInstance().onPackageInstalled("com.example.racer");
        addGame(url);

        assertTrue(DownloadManager.getInstance().contains(url));
    }

    private static class Listener implements DownloadListener {
        public void onStart() { }
        public void onProgress(int progress, int speed) { }
        public void onFinish() { }
        public void onMessage(Message msg) { }
        public void onPause() { }
        public void onResume() { }
        public void onCancel() { }
        public void onWaiting() { }
    }
}
