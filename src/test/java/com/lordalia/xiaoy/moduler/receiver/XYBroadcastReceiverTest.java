package com.lordalia.xiaoy.moduler.receiver;

import android.app.Application;
import android.content.Intent;

import com.lordalia.xiaoy.service.XYService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manifest receiver starts the background service when the device has booted.
 */
@RunWith(RobolectricTestRunner.class)
public class XYBroadcastReceiverTest {

    @Test
    public void bootStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        while (shadow.getNextStartedService() != null) {
            // drop the services the application started for itself
        }

        new XYBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals(XYService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
    }
}
