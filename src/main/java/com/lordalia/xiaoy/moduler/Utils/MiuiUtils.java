/*
 * Detects whether the device runs MIUI by looking up its version name once, in a static
 * initializer that runs when the class is first used. The initializer loads the system build.prop,
 * reads each key from it and falls back to the hidden SystemProperties getter through reflection.
 * If anything throws, a guess based on the model and manufacturer is used instead.
 * hasMiuiVersionName then reports the outcome, while the other helpers return build fields, close
 * streams and check whether an activity resolves.
 */
package com.lordalia.xiaoy.moduler.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.lordalia.xiaoy.data.utils.DebugLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class MiuiUtils {
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_DISPLAY_ID = "ro.build.display.id";
    private static final String[] deviceModelPrefixes = {"m9", "M9", "mx", "MX"};

    private static boolean sPropsLoaded = false;
    private static String miuiVersionName;
    private static String buildDisplayId;
    private static boolean sLoadFailed = false;

    static {
        FileInputStream is = null;
        try {
            is = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            Properties props = new Properties();
            props.load(is);

            // SystemProperties is looked up reflectively because it is not in the public SDK; a
            // failed lookup lands in the catch block, just like an unreadable file.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getter = clazz.getDeclaredMethod("get", String.class);

            miuiVersionName = readSystemProperty(props, getter, KEY_MIUI_VERSION_NAME);
            buildDisplayId = readSystemProperty(props, getter, KEY_MIUI_DISPLAY_ID);
        } catch (Exception e) {
            // build.prop not readable: fall back to the device model
            String device = getModel().toLowerCase();
            String manufacturer = getManufacturer().toLowerCase();
            // The model alone can qualify; for example, a model that lowercases to "mi 9" sets the
            // version name to "mi 9" whatever the manufacturer.
            if (manufacturer.equals("xiaomi") || device.contains("mi")) {
                miuiVersionName = device;
            }
            DebugLog.info("sMiuiVersionName：" + miuiVersionName + " " + e.toString());
        } finally {
            // Runs on both success and failure; closeQuietly accepts the null stream left behind
            // when opening the file failed.
            closeQuietly(is);
        }
    }

    public static void closeQuietly(Closeable is) {
        if (is != null)
            try {
                is.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
    }

    /**
     * 获取设备厂商
     *
     * @return 设备厂商
     * @see #getModel()
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    private static String readSystemProperty(Properties props, Method getter, String propName) {
        // build.prop takes priority; the reflective getter is asked only for keys missing there,
        // and a failure in that getter leaves the value null.
        String value = props.getProperty(propName);
        if (value == null) {
            try {
                value = (String) getter.invoke(null, propName);
            } catch (Exception e) {
                // ignore
            }
        }
        // Values are lowercased for comparison; hasMiuiVersionName treats null and empty alike.
        return value != null ? value.toLowerCase() : value;
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     * @see #getManufacturer()
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static boolean hasMiuiVersionName() {
        return !TextUtils.isEmpty(miuiVersionName);
    }

    public static boolean isActivityResolvable(Context context, String packageName, String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // Flags of 0 ask the package manager only whether an activity matches the explicit
        // component; nothing is started.
        return (context.getPackageManager().resolveActivity(intent, 0) != null);
    }
}
