package com.lordalia.xiaoy;

import com.facebook.soloader.SoLoader;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.xy51.libcommon.util.BackKeyUtils;
import com.xy51.libcommon.util.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The app as the tests' device runs it (robolectric.properties names it): the stand-in server is
 * up and the device is on Wi-Fi before XiaoYApplication starts, and Fresco's native loader, which
 * has no native library folder here, is kept in test mode. Each test is a fresh start of the
 * device while the classes stay loaded: the event bus forgets the screens an earlier test left
 * open, and the last back press, the toast, the settings (the session) and the downloads
 * database are forgotten.
 */
public class TestApplication extends XiaoYApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ((Map<?, ?>) ReflectionHelpers.getField(EventBus.getDefault(), "subscriptionsByEventType")).clear();
        ((Map<?, ?>) ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber")).clear();
        EventBus.getDefault().removeAllStickyEvents();
        ReflectionHelpers.setStaticField(BackKeyUtils.class, "lastBackTime", 0L);
        ReflectionHelpers.setStaticField(CustomToast.class, "instance", null);
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(com.lordalia.xiaoy.utils.PreferenceHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(com.lordalia.xiaoy.database.DatabaseUtil.class, "instance", null);
        TestDevice.connect(this);
        super.onCreate();
    }
}
