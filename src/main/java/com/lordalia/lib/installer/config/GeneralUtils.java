/*
 * Static helpers that read facts about the running device and app: accelerometer presence, whether
 * a package is installed, the board platform, device and serial identifiers, screen density and
 * the app's own version code. Several of them work as fallback chains. getPlatform falls back to
 * getMediatekPlatform and then to "". getSerialNumber tries android_id, then the ro.serialno
 * system property, then getDeviceId2. getDeviceId2 tries the telephony device id, then the Wi-Fi
 * MAC address, then "noimei". Failures are caught and replaced with a default value (false, 0, ""
 * or "noimei") rather than thrown to the caller.
 */
package com.lordalia.lib.installer.config;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class GeneralUtils {

    /**
     * The pattern allows at most one fraction digit and no minimum integer digits, so 1.25 formats
     * as "1.2" (half-even rounding) and 0.5 as ".5".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat(".#");


    /**
     * 获取1
     */
    public static int getConstantOne() {
        return 1;
    }

    /**
     * Reports presence as an int rather than a boolean: 1 when a default accelerometer exists,
     * otherwise 0.
     */
    public static int hasAccelerometer(Context context) {
        SensorManager sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        return sensor != null ? 1 : 0;

    }

    /**
     * The argument is used as a package name. Any Throwable from the lookup, including the
     * not-found case, gives false.
     */
    public static boolean isPackageInstalled(Context context, String packagePath) {
        try {
            context.getPackageManager().getPackageInfo(packagePath, 0);
        } catch (Throwable ex) {
            return false;
        }
        return true;
    }

    /**
     * Whitespace-only input counts as empty, so "  " gives true, whereas TextUtils.isEmpty, used
     * in getSerialNumber, gives false for it.
     */
    public static boolean isEmpty(String value) {
        return value == null ? true : value.trim().equals("");
    }

    public static String getPlatform() {
        String platform;
        Process process = null;
        try {
            // Runs the getprop command as a child process and keeps only the first line of its
            // output.
            process = Runtime.getRuntime().exec("getprop ro.board.platform");
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            platform = bufferedReader.readLine();
            bufferedReader.close();
            // Both null (no output) and blank output fall through to the MediaTek property. That
            // fallback returns "" when it is empty too, so the result is never null.
            if (isEmpty(platform)) {
                platform = getMediatekPlatform();
            }
        } catch (Exception e) {
            platform = "";
            e.printStackTrace();
        } finally {
            // The child process is destroyed whether the read succeeded or threw.
            if (process != null) {
                process.destroy();
            }
        }
        return platform;
    }

    /**
     * Example: if getDeviceId returns "", the MAC address is tried. If that lookup throws, str
     * stays "", which is not null, so "" is returned rather than "noimei".
     */
    public static String getDeviceId2(Context context) {
        String str;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            str = tm.getDeviceId();
            if (isEmpty(str)) {
                try {
                    WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wi = wm.getConnectionInfo();
                    str = wi.getMacAddress();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

            // Only null is replaced here, so an empty string from either source is returned as it
            // is.
            if (str == null) {
                str = "noimei";
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = "noimei";
        }
        return str;
    }


    public static String getMediatekPlatform() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop ro.mediatek.platform");
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String platform = bufferedReader.readLine();
            bufferedReader.close();
            if (!isEmpty(platform)) {
                return platform;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return "";
    }


    public static String getSerialNumber(Context context) {
        // android_id is read first. Each later source is consulted only while the value is still
        // null or empty.
        String serial = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (TextUtils.isEmpty(serial)) {
            try {
                // SystemProperties.get(key, default) is reached through reflection. Because the
                // default is "Unknown", a missing ro.serialno yields "Unknown", which is not
                // empty, so getDeviceId2 is then skipped.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method method = c.getMethod("get", String.class, String.class);
                Object[] params = {new String("ro.serialno"),
                        new String("Unknown")};
                serial = (String) method.invoke(c, params);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        // getDeviceId2 never returns null, so this method returns null only if that call itself
        // throws.
        if (TextUtils.isEmpty(serial)) {
            serial = getDeviceId2(context);
        }
        return serial;
    }


    public static int getDensityDpi(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        // This is the screen's density bucket from the resources' display metrics, for example 320
        // on an xhdpi screen.
        return dm.densityDpi;
    }

    public enum NetType {
        Mobile,
        Mobile_Proxy,
        Wifi,
        NoNetwork,
        Unknown,
    }


    public static int getVersionCode(Context ctx) {
        int version = 0;
        try {
            version = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays 0 when the package lookup throws.
        return version;
    }
}
