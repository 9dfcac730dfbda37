package com.lordalia.lib.installer;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;

import com.lordalia.lib.config.ConfigManager;
import com.lordalia.lib.installer.manifest.ManifestInfo;
import com.lordalia.lib.installer.task.InstallListener;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.XYApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old installer: a downloaded game package (.ypk) is unpacked, its data put where its
 * manifest says, and its apk handed to the system installer; a missing package is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallManagerTest {
    private static final String GAME = "com.example.racer";

    private Context context;
    private final List<String> stages = new ArrayList<>();

    public class Recorder implements InstallListener<TaskBean> {
        public void onStart(Boolean silent, TaskBean t) { stages.add("start"); }
        public void onComplete(TaskBean t) { stages.add("complete"); }
        public void onError(Integer code, Throwable e, TaskBean t) { stages.add("error " + code); }
        public void onProgress(Long progress, Long total, Long speed, Long size, TaskBean t) { }
        public void onExtracted(TaskBean t, ManifestInfo info, String path) { stages.add("extracted " + info.baseDir); }
        public boolean isReady() { return true; }
        public void onVerified(TaskBean t) { stages.add("verified"); }
        public void onFinish(TaskBean t, Boolean silent) { stages.add("finish"); }
        public void onPrepare(TaskBean t) { stages.add("prepare"); }
        public void onLaunchInstaller(TaskBean t) { stages.add("installer"); }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A fresh start of the app each test: no installer yet, the old app not brought up, its settings not loaded.
        ReflectionHelpers.setStaticField(InstallManager.class, "instance", null);
        ReflectionHelpers.setStaticField(XYApp.class, "instance", null);
        ReflectionHelpers.setStaticField(XYApp.class, "starting", false);
        ReflectionHelpers.setStaticField(ConfigManager.class, "INSTANCE", ReflectionHelpers.callConstructor(ConfigManager.class));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        InstallManager.getInstance(context).addListener(new Recorder());
    }

    private void install(String path) {
        InstallItem item = new InstallItem();
        item.name = GAME;
        item.path = path;
        InstallManager.getInstance(context).addTask(new TaskBean(item));
        for (int i = 0; i < 20 && !stages.contains("finish") && !stages.toString().contains("error"); i++) {
            TestDevice.idle(250);
        }
    }

    @Test
    public void ypkDataIsUnpackedAndItsApkGoesToTheSystemInstaller() throws Exception {
        File sdcard = Environment.getExternalStorageDirectory();
        String manifest = "{\"baseDir\":\"" + sdcard.getAbsolutePath() + "/Android\"}";
        File ypk = new File(sdcard, "racer.ypk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ypk));
        zip.putNextEntry(new ZipEntry("mainifest.dat"));
        zip.write(Base64.encode(manifest.getBytes("gbk"), Base64.NO_WRAP));
        zip.putNextEntry(new ZipEntry("application.apk"));
        zip.write("apk".getBytes());
        zip.putNextEntry(new ZipEntry("Android/data/" + GAME + "/files/save.dat"));
        zip.write("level 3".getBytes());
        zip.close();

        install(ypk.getAbsolutePath());

        assertEquals("[start, extracted " + sdcard.getAbsolutePath() + "/Android, verified, prepare, installer, finish]",
                stages.toString());
        assertTrue(new File(sdcard, "Android/data/" + GAME + "/files/save.dat").isFile());
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().getPath().endsWith("/" + GAME + "/application.apk"));
        assertTrue(new File(installer.getData().getPath()).isFile()); // still there for the system installer to read
        assertEquals(0, InstallManager.getInstance(context).getTasks().length);
    }

    @Test
    public void aMissingPackageIsReportedAsAnError() {
        install(new File(Environment.getExternalStorageDirectory(), "gone.ypk").getAbsolutePath());

        assertEquals("[start, error 1001]", stages.toString());
        assertEquals(0, InstallManager.getInstance(context).getTasks().length);
    }
}
