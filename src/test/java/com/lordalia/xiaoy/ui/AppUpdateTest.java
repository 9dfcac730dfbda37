package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * A few seconds after the main screen opens, the app asks the server for a newer version,
 * downloads it and offers to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.startApp();
        TestDevice.start(new Intent(app, Main2Activity.class));
        TestDevice.idle(10000);

        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新的版本", ((TextView) offer.findViewById(R.id.tvContent)).getText().toString());
        File apk = new File(AppConstants.downloadDir, "game.apk");
        assertTrue(apk.isFile());
        offer.findViewById(R.id.btnDelete).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
