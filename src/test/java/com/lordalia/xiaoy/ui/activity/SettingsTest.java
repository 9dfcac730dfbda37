package com.lordalia.xiaoy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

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

/** Settings from the mine tab, with its switches, the storage location and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void keepVideoAutoplayForOtherTests() {
        PreferenceHelper.getInstance(app).remove("state_auto_play_video");
    }

    @Test
    public void mineTabOpensSettingsWithStorageSwitchesAndAbout() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Main2Activity main = (Main2Activity) TestDevice.start(new Intent(app, Main2Activity.class));
        TestDevice.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        TestDevice.idle(1000);
        main.findViewById(R.id.homeButtomLayout).findViewById(R.id.tab_item_search).performClick();
        SettingActivity settings = (SettingActivity) TestDevice.start(shadowOf(main).getNextStartedActivity());
        String files = app.getFilesDir().getAbsolutePath();
        assertEquals(files, ((TextView) settings.findViewById(R.id.tv_storage)).getText().toString());

        // The D-pad: focus starts on the storage item; down to the video switch, OK.
        Window keys = settings.getWindow();
        View screen = keys.getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(settings.storageItem, keys.getDecorView().findFocus());
        TestDevice.press(keys, 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(PreferenceHelper.getInstance(app).getBoolean("state_auto_play_video", true));

        TestDevice.press(keys, 300, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity picker = TestDevice.start(shadowOf(settings).getNextStartedActivity());
        Dialog storage = ShadowDialog.getLatestDialog();
        TestDevice.press(storage.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(picker.isFinishing());
        assertEquals(files, PreferenceHelper.getInstance(app).getString("default_dir", null));

        // Down past auto-delete and update to about, the last item; OK.
        TestDevice.press(keys, 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(settings.aboutItem, keys.getDecorView().findFocus());
        TestDevice.press(keys, 300, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity about = TestDevice.start(shadowOf(settings).getNextStartedActivity());
        String version = ((TextView) about.findViewById(R.id.tv_version)).getText().toString();
        assertTrue(version, version.startsWith("version: ") && version.endsWith(" " + ApiHeaders.getChannel()));
    }

    /** A finger drawn up the list scrolls it, and the list stays where the finger left it. */
    @Test
    public void aDragScrollsTheListAndItStaysThere() throws Exception {
        Activity settings = TestDevice.start(new Intent(app, SettingActivity.class));
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.recyclerView);
        assertEquals(0, list.computeVerticalScrollOffset());
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 400, 0));
        for (int y = 380; y >= 300; y -= 20) {
            time += 16;
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        time += 16;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 300, 0));
        TestDevice.idle(1000);
        assertTrue(String.valueOf(list.computeVerticalScrollOffset()), list.computeVerticalScrollOffset() > 0);
    }

    @Test
    public void aStorageThatIsGoneShowsAsUnplugged() throws Exception {
        PreferenceHelper.getInstance(app).setString("default_location", "/mnt/usb_gone/xiaoy");
        Activity settings = TestDevice.start(new Intent(app, SettingActivity.class));
        assertEquals("/mnt/usb_gone/xiaoy", ((TextView) settings.findViewById(R.id.tv_storage)).getText().toString());
        assertEquals("存储设备已拔出", ((TextView) settings.findViewById(R.id.tv_storage_space)).getText().toString());
    }
}
