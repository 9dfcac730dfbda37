package com.lordalia.xiaoy;

import com.facebook.soloader.SoLoader;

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
        super.onCreate();
    }
}
