package com.lordalia.xiaoy;

import com.facebook.soloader.SoLoader;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.xy51.libcommon.util.PreferenceHelper;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app as the tests' device runs it (robolectric.properties names it): the stand-in server is
 * up and the device is on Wi-Fi before XiaoYApplication starts, and Fresco's native loader, which
 * has no native library folder here, is kept in test mode.
 */
public class TestApplication extends XiaoYApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        TestDevice.connect(this);
        // One process on a device: the toast and the settings (the session) must not outlive the
        // previous test's app.
        ReflectionHelpers.setStaticField(CustomToast.class, "instance", null);
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        super.onCreate();
    }
}
