package com.lordalia.xiaoy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.xy51.libcommon.util.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 17: settings from the mine tab, with its switches, the storage location and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void keepVideoAutoplayForOtherTests() {
        PreferenceHelper.getInstance(app).remove("state_auto_play_video");
    }

    @Test
    public void mineTabOpensSettingsWithStorageSwitchesAndAbout() throws Exception {
        Main2Activity main = (Main2Activity) TestDevice.start(new Intent(app, Main2Activity.class));
        TestDevice.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        TestDevice.idle(1000);
        main.findViewById(R.id.homeButtomLayout).findViewById(R.id.tab_item_search).performClick();
        SettingActivity settings = (SettingActivity) TestDevice.start(shadowOf(main).getNextStartedActivity());
        String files = app.getFilesDir().getAbsolutePath();
        assertEquals(files, ((TextView) settings.findViewById(R.id.tv_storage)).getText().toString());

        settings.videoItem.performClick();
        assertFalse(PreferenceHelper.getInstance(app).getBoolean("state_auto_play_video", true));

        settings.storageItem.performClick();
        Activity picker = TestDevice.start(shadowOf(settings).getNextStartedActivity());
        ListView paths = ShadowDialog.getLatestDialog().findViewById(R.id.lv_storage);
        paths.performItemClick(paths.getAdapter().getView(0, null, paths), 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(files, PreferenceHelper.getInstance(app).getString("default_dir", null));

        settings.aboutItem.performClick();
        Activity about = TestDevice.start(shadowOf(settings).getNextStartedActivity());
        String version = ((TextView) about.findViewById(R.id.tv_version)).getText().toString();
        assertTrue(version, version.startsWith("version: ") && version.endsWith(" " + ApiHeaders.getChannel()));
    }

    @Test
    public void aStorageThatIsGoneShowsAsUnplugged() throws Exception {
        PreferenceHelper.getInstance(app).setString("default_location", "/mnt/usb_gone/xiaoy");
        Activity settings = TestDevice.start(new Intent(app, SettingActivity.class));
        assertEquals("/mnt/usb_gone/xiaoy", ((TextView) settings.findViewById(R.id.tv_storage)).getText().toString());
        assertEquals("存储设备已拔出", ((TextView) settings.findViewById(R.id.tv_storage_space)).getText().toString());
    }
}
