package com.lordalia.xiaoy;

import com.facebook.soloader.SoLoader;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.xy51.libcommon.util.BackKeyUtils;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app as the tests' device runs it (robolectric.properties names it): the stand-in server is
 * up and the device is on Wi-Fi before XiaoYApplication starts, and Fresco's native loader, which
 * has no native library folder here, is kept in test mode. Each test's clock starts again while
 * the classes stay loaded, so the last back press and the toast window of an earlier test are
 * forgotten.
 */
public class TestApplication extends XiaoYApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ReflectionHelpers.setStaticField(BackKeyUtils.class, "lastBackTime", 0L);
        ReflectionHelpers.setStaticField(CustomToast.class, "instance", null);
        TestDevice.connect(this);
        super.onCreate();
    }
}
