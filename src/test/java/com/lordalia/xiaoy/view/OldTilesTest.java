package com.lordalia.xiaoy.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The oldest version's tiles, driven by the local broadcasts their receivers listen to. */
@RunWith(RobolectricTestRunner.class)
public class OldTilesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void send(Intent intent) {
        XYApp.getInstance().sendLocalBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void manageTileShowsUpdateDownloadAndTip() {
        ManageItemLayout tile = (ManageItemLayout) LayoutInflater.from(app).inflate(R.layout.view_manage_item, null);
        tile.setAppInfo("Manage", R.drawable.bg_news);
        tile.registerReceiver();

        send(new Intent("new_version_download_action").putExtra("progress", 45));
        assertEquals("Manage" + System.getProperty("line.separator") + "45%...", tile.titleView.getText().toString());
        send(new Intent("new_version_download_action").putExtra("progress", 100));
        assertEquals("Manage", tile.titleView.getText().toString());

        send(new Intent("new_version_tip_action"));
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_tip).getVisibility());
    }
}
