package com.lordalia.xiaoy.mgr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;

import com.lordalia.xiaoy.mgr.domain.AppSummary;
import com.lordalia.xiaoy.moduler.startgame.StartGameProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab launches an installed game and records it for the start-game
 * provider; the uninstall screen hands a game to the system uninstaller.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    private static final String GAME = "com.example.racer";
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppManager.getInstance().register(context);
    }

    @Test
    public void launchedGameIsStartedAndRecorded() {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        pm.installPackage(info);
        ComponentName main = new ComponentName(GAME, GAME + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);

        AppManager.getInstance().launchApp(GAME);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        Cursor records = context.getContentResolver().query(StartGameProvider.CONTENT_URI,
                new String[]{"packageName"}, "packageName=?", new String[]{GAME}, null);
        assertEquals(1, records.getCount());
        records.close();
    }

    @Test
    public void uninstallAsksTheSystemToDeleteThePackage() {
        AppManager.getInstance().uninstall(new AppSummary(GAME));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:" + GAME, started.getDataString());
    }
}
