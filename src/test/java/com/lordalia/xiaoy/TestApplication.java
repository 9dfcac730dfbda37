package com.lordalia.xiaoy;

import com.facebook.soloader.SoLoader;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.xy51.libcommon.util.PreferenceHelper;

import org.robolectric.util.ReflectionHelpers;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The app as the tests' device runs it (robolectric.properties names it): the stand-in server is
 * up and the device is on Wi-Fi before XiaoYApplication starts, and Fresco's native loader, which
 * has no native library folder here, is kept in test mode. Each test is a fresh start of the
 * device: the event bus, which outlives a test, forgets the screens an earlier test left open.
 */
public class TestApplication extends XiaoYApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ((Map<?, ?>) ReflectionHelpers.getField(EventBus.getDefault(), "subscriptionsByEventType")).clear();
        ((Map<?, ?>) ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber")).clear();
        EventBus.getDefault().removeAllStickyEvents();
        TestDevice.connect(this);
        // One process on a device: the toast and the settings (the session) must not outlive the
        // previous test's app.
        ReflectionHelpers.setStaticField(CustomToast.class, "instance", null);
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        super.onCreate();
    }
}
