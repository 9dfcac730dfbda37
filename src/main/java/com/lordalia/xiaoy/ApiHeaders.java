/*
 * Builds, once per process, the device and app description that the app sends with its network
 * requests. getInstance creates the single instance and runs initHeaders, which gathers device id,
 * MAC, model, memory, CPU, GPU, storage, network and package version, and reports some of them to
 * StatisticsUtils. It then URL-encodes the text values and assembles two brace-wrapped key=value
 * strings: a full one stored in the HEAD header and in head, and a shorter one kept in authHeader.
 * Screen size and version fields are static and shared, and the screen size is read lazily from
 * the display. getHeaders hands the map to ApiManager on each call.
 */
package com.lordalia.xiaoy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.applog.core.ApiLog;
import com.lordalia.xiaoy.data.remote.ApiManager;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.CpuMemoryInfo;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.Md5Utils;
import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import com.lordalia.xiaoy.moduler.Utils.PhoneState;
import com.lordalia.xiaoy.revised.utils.MacAddressReader;
import com.lordalia.xiaoy.revised.utils.MacAddressUtils;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.util.CarrierUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ApiHeaders {
    /**
     * Monitor for the double-checked creation in getInstance; it is static so every caller
     * contends on the same object.
     */
    private static Object lock = new Object();
    private final Map<String, String> headers;
    private final Context context;
    /**
     * Volatile so a thread that sees it non-null also sees the fully built headers, since
     * getInstance assigns it only after initHeaders returns.
     */
    private static volatile ApiHeaders instance;
    public static boolean isMarshmallowOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    private static String versionName;
    private static int versionCode;
    /**
     * -1 marks that the screen size has not been read yet; the screen getters load both sides on
     * first use and then reuse them.
     */
    private static int screenHeight = -1;
    private static int screenWidth = -1;
    private static float density = -1;
    /**
     * Static and empty until initHeaders reads the channel name; getChannel relies on this to
     * trigger initialisation.
     */
    private static String channel = "";
    private static String versionCodeText;
    /**
     * Written twice into the full header, as appId and syhdAppId, and once into the auth header.
     */
    private static String appId = "1";

    /**
     * Last full header string; while it is empty getHead returns its fixed fallback instead.
     */
    String head = "";
    private String authHeader = "";

    private ApiHeaders(Context context) {
        this.headers = new HashMap<String, String>();
        this.context = context;
    }

    /**
     * Lazy creation with a second null check inside the lock, so two threads racing on first use
     * build only one instance. If initHeaders throws, instance stays null and the next call tries
     * again.
     */
    public static ApiHeaders getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    Context context = XiaoYApplication.get().getContext();
                    ApiHeaders created = new ApiHeaders(context);
                    created.initHeaders(context);
                    instance = created;
                }
            }
        }
        return instance;
    }

    @SuppressLint("NewApi")
    private void initHeaders(Context context) {
        String deviceId = PhoneState.getInstance(context).getPhoneId();
        String macAddress = MacAddressUtils.getMacAddress();
        // Falls back to a second MAC reader when the first one returns null or empty.
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = MacAddressReader.getDeviceMacAddress(context);
        }
        // Spaces become underscores so the model reads as one token, e.g. "Mi 9" becomes "Mi_9"
        // before encoding.
        String model = PhoneState.getModel().replaceAll(" ", "_");
        DebugLog.info("md:" + model);
        String os = "android";
        // Reset at the start so a rerun from getHeaders does not reuse values from an earlier run
        // before the package lookup sets them again.
        versionName = "";
        versionCode = 0;
        PackageManager pm = context.getPackageManager();
        String romVersion = String.valueOf(Build.VERSION.SDK_INT);
        // Element 0 is passed on as netType and element 1 as netExtra; both are blanked below if
        // empty.
        String[] netTypeWithExtra = NetworkUtils.getActiveNetworkTypeAndExtra(context);
        Long memory = CpuMemoryInfo.getMemoryTotal(this.context);
        // A null total becomes 0, so memory is always a number in the header and in the ram
        // property.
        if (memory == null) {
            memory = (long) 0;
        }
        String cpu = "";
        // CPU info is skipped for the devices this check matches, which leaves cpu empty.
        if (!XiaoYApplication.isXielvAndTclAndHWAndHXAndSFGJ()) {
            cpu = CpuMemoryInfo.getCpuInfo();

        }

        if (TextUtils.isEmpty(cpu)) {
            cpu = "";
        }
        String sdcard = CpuMemoryInfo.getExternalStorageTotal();
        if (TextUtils.isEmpty(sdcard)) {
            sdcard = "";
        }

        String cpuHz = CpuMemoryInfo.getCpuMaxFreq();
        if (TextUtils.isEmpty(cpuHz)) {
            cpuHz = "";
        }

        final String systemFree = CpuMemoryInfo.getSystemStorageTotal();
        String rd_storage = systemFree;
        if (TextUtils.isEmpty(rd_storage)) {
            rd_storage = "";
        }

        SharedPreferences sharedPreferences = null;

        // Below Android M the preferences file is opened in world-writable mode, from M onward in
        // private mode; both branches use the same file name and key.
        if (!isMarshmallowOrLater) {
            sharedPreferences = this.context.getSharedPreferences("androidcpu_info",
                    Context.MODE_WORLD_WRITEABLE);
        } else {
            sharedPreferences = this.context.getSharedPreferences("androidcpu_info",
                    Context.MODE_PRIVATE);
        }

        // May be null here; the null is logged and sent to StatisticsUtils as is, and becomes an
        // empty string only in the finally block.
        String gpu = sharedPreferences.getString("a_info", null);

        FileUtils.appendLog("memory:" + memory);
        FileUtils.appendLog("cpu:" + cpu);
        FileUtils.appendLog("gpu:" + gpu);
        FileUtils.appendLog("sdcardMemory:" + sdcard);
        FileUtils.appendLog("rom:" + romVersion);

        StatisticsUtils.setProperty(context.getApplicationContext(), "cpu_type", cpu);
        StatisticsUtils.setProperty(context.getApplicationContext(), "gpu_type", gpu);
        // This is the first call to the screen getters, so it loads the static screen size; the
        // property is written width first, e.g. 1080*1920 in portrait.
        StatisticsUtils.setProperty(context.getApplicationContext(), "screen_resolution", getScreenWidth() + "*" + getScreenHeight());
        StatisticsUtils.setProperty(context.getApplicationContext(), "ram", memory + "");
        StatisticsUtils.setProperty(context.getApplicationContext(), "storage_space", sdcard + "");
        StatisticsUtils.setProperty(context.getApplicationContext(), "rd_storage", rd_storage + "");

        DebugLog.info("  " + cpu + "  " + gpu + "  " + memory + "  " + sdcard);
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            channel = XiaoYApplication.getChannelName();
            versionCodeText = String.valueOf(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // The finally block still runs, so HEAD and authHeader are built with empty version
            // fields before this exception leaves initHeaders and getInstance.
            throw new RuntimeException("Can't find our own package", e);
        } finally {
            // The headers are built even when the package lookup fails
            headers.put("User-Agent", "User-Agent");
            String urlEncode = "";

            try {

                // These checks turn null or empty values into "" before they reach
                // URLEncoder.encode.
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = "";
                }

                if (TextUtils.isEmpty(model)) {
                    model = "";
                }

                if (TextUtils.isEmpty(os)) {
                    os = "";
                }

                if (TextUtils.isEmpty(versionName)) {
                    versionName = "";
                }
                if (TextUtils.isEmpty(versionCodeText)) {
                    versionCodeText = "";
                }

                if (TextUtils.isEmpty(netTypeWithExtra[0])) {
                    netTypeWithExtra[0] = "";
                }

                if (TextUtils.isEmpty(netTypeWithExtra[1])) {
                    netTypeWithExtra[1] = "";
                }

                if (TextUtils.isEmpty(channel)) {
                    channel = "";
                }

                if (TextUtils.isEmpty(gpu)) {
                    gpu = "";
                }

                if (TextUtils.isEmpty(cpu)) {
                    cpu = "";
                }

                if (TextUtils.isEmpty(romVersion)) {
                    romVersion = "";
                }

                if (TextUtils.isEmpty(sdcard)) {
                    sdcard = "";
                }

                if (TextUtils.isEmpty(cpuHz)) {
                    cpuHz = "";
                }

                // Text values are URL-encoded with UTF-8 so a space, & or = inside one cannot
                // split the key=value pairs, e.g. a cpu of "ARMv7 Processor" arrives as
                // "ARMv7+Processor". memory is passed as a number and is not encoded.
                urlEncode = buildHeaderBody(URLEncoder.encode(deviceId, "UTF-8"),
                        URLEncoder.encode(macAddress, "UTF-8"),
                        URLEncoder.encode(model, "UTF-8"), URLEncoder.encode(os, "UTF-8"),
                        URLEncoder.encode(versionName, "UTF-8"),
                        URLEncoder.encode(versionCodeText, "UTF-8"),
                        URLEncoder.encode(netTypeWithExtra[0], "UTF-8"),
                        URLEncoder.encode(netTypeWithExtra[1], "UTF-8"),
                        URLEncoder.encode(channel, "UTF-8"),
                        URLEncoder.encode(gpu, "UTF-8"),
                        URLEncoder.encode(cpu, "UTF-8"), memory,
                        URLEncoder.encode(romVersion, "UTF-8"),
                        URLEncoder.encode(sdcard, "UTF-8"),
                        URLEncoder.encode(cpuHz, "UTF-8"));

                // Same encoded inputs as above, built into the shorter string kept in authHeader.
                authHeader = buildAuthHeader(URLEncoder.encode(deviceId, "UTF-8"),
                        URLEncoder.encode(macAddress, "UTF-8"),
                        URLEncoder.encode(model, "UTF-8"), URLEncoder.encode(os, "UTF-8"),
                        URLEncoder.encode(versionName, "UTF-8"),
                        URLEncoder.encode(versionCodeText, "UTF-8"),
                        URLEncoder.encode(netTypeWithExtra[0], "UTF-8"),
                        URLEncoder.encode(netTypeWithExtra[1], "UTF-8"),
                        URLEncoder.encode(channel, "UTF-8"),
                        URLEncoder.encode(gpu, "UTF-8"),
                        URLEncoder.encode(cpu, "UTF-8"), memory,
                        URLEncoder.encode(romVersion, "UTF-8"),
                        URLEncoder.encode(sdcard, "UTF-8"), URLEncoder.encode(cpuHz, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run; if it did, urlEncode stays empty and getHead would return its
                // fallback.
                DebugLog.debug("init header fail-->" + e.getMessage());
                e.printStackTrace();
            }

            // HEAD is put even when empty, so from here on the map holds both entries and
            // getHeaders will not rebuild it.
            headers.put("HEAD", urlEncode);
            ApiLog.debug("apptv ApiContext.initHeaders head=" + urlEncode);
            head = urlEncode;
        }
    }

    /**
     * Joins the encoded values into one brace-wrapped, &-separated string, adding screen size,
     * build fields, the encoded carrier name and fixed keys. verInt is written as both verInt and
     * vCode.
     */
    private String buildHeaderBody(String auth_no, String mac, String md,
                                   String platform, String ver, String verInt, String netType,
                                   String netExtra, String channel, String gpu, String cpu,
                                   Long memory, String rom, String sdcardMemory, String cpuHz)
            throws UnsupportedEncodingException {
        // The device id and MAC arrive URL-encoded, so the MD5 hashes are taken over the encoded
        // text, and only the hashes are written.
        String imei = Md5Utils.md5(auth_no);
        mac = Md5Utils.md5(mac);
        int sw = getScreenWidth();
        int sh = getScreenHeight();
        // Resolution is written height first, e.g. 1920*1080 for a screen 1080 wide and 1920 high,
        // the reverse of the screen_resolution property.
        String resolution = getScreenHeight() + "*" + getScreenWidth();
        StringBuilder sb = new StringBuilder();
        sb.append("{AUTH_NO=YOUR_AUTH_NO&auth_no=YOUR_AUTH_NO")
                .append("&imei=" + imei).append("&mac=" + mac).append("&sw=" + sw)
                .append("&sh=" + sh).append("&resolution=" + resolution).append("&md=" + md)
                .append("&manufacturer=" + Build.MANUFACTURER)
                .append("&os=android")
                .append("&osVersion=" + Build.VERSION.RELEASE)
                .append("&platform=" + platform).append("&sdk=" + Build.VERSION.SDK_INT)
                .append("&netType=" + netType).append("&netExtra=" + netExtra)
                .append("&ver=" + ver).append("&verInt=" + verInt)
                .append("&channel=" + channel).append("&appId=" + appId).append("&cpu=" + cpu)
                .append("&gpu=" + gpu).append("&memory=" + memory).append("&rom=" + rom)
                .append("&cpuHz=" + cpuHz)
                .append("&deviceType=1")
                .append("&syhdAppId=" + appId)
                .append("&vCode=" + verInt)
                .append("&isp=" + URLEncoder.encode(CarrierUtil.getCarrierName(context), "UTF-8"))
                .append("&xyCount=")
                .append("&appName=XIAOY_PHONE")
                .append("&sdcardMemory=" + sdcardMemory).append("}");
        return sb.toString();

    }


    /**
     * Uses the same hashing and encoded inputs as buildHeaderBody but writes only the identity,
     * model, sdk, version, channel and appId keys, ending the string with "&}".
     */
    public String buildAuthHeader(String auth_no, String mac, String md,
                                  String platform, String ver, String verInt, String netType,
                                  String netExtra, String channel, String gpu, String cpu,
                                  Long memory, String rom, String sdcardMemory, String cpuHz)
            throws UnsupportedEncodingException {
        String imei = Md5Utils.md5(auth_no);
        mac = Md5Utils.md5(mac);
        String resolution = getScreenHeight() + "*" + getScreenWidth();
        StringBuilder sb = new StringBuilder();
        sb.append("{auth_no=YOUR_AUTH_NO")
                .append("&imei=" + imei)
                .append("&mac=" + mac)
                .append("&resolution=" + resolution)
                .append("&md=" + md)
                .append("&os=android")
                .append("&sdk=" + Build.VERSION.SDK_INT)
                .append("&ver=" + ver)
                .append("&verInt=" + verInt)
                .append("&channel=" + channel)
                .append("&appId=" + appId)
                .append("&}");
        return sb.toString();

    }

    public String getHead() {
        // head is filled by initHeaders; when it is empty a fixed example header is returned, so
        // callers never receive an empty string.
        if (!TextUtils.isEmpty(head)) {
            return head;
        } else
            // Fallback header used when no header could be built
            return "{AUTH_NO=YOUR_AUTH_NO" +
                    "&imei=dbf5f8e5ce3f5cf842caa39fadf22a06&sw=1080&sh=1920" +
                    "&md=FUNBOX_1.0&manufacturer=ZTE&os=android&platform=android" +
                    "&sdk=18&netType=WIFI&netExtra=&ver=3.0.6.1&verInt=3061" +
                    "&channel=SampleChannel&appId=1&cpu=ARMv7 Processor rev 2 (v7l) ,4,1.8105GHz,51.0MHz" +
                    "&gpu=NVIDIA AP,NVIDIA Corporation,OpenGL ES-CM 1.1&memory=1985167360&rom=18&cpuHz=1810500"
                    + "&sdcardMemory=6008840192}";
    }

    /**
     * Sets density and both static sides in one pass, so a single load serves both getters.
     */
    private void loadScreenMetrics() {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        density = metrics.density;

        int orientation = resources.getConfiguration().orientation;

        // In any orientation other than portrait the two sides are swapped, so the stored values
        // follow the portrait layout, e.g. landscape metrics of 1920 wide and 1080 high are stored
        // as width 1080 and height 1920.
        if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        } else {
            screenWidth = metrics.heightPixels;
            screenHeight = metrics.widthPixels;
        }

    }

    public int getScreenWidth() {
        // Loads only while the stored width is still -1; later calls return the cached value, even
        // after the device rotates.
        if (screenWidth == -1) {
            loadScreenMetrics();
        }
        return screenWidth;
    }

    public int getScreenHeight() {
        if (screenHeight == -1) {
            loadScreenMetrics();
        }
        return screenHeight;
    }

    public static String getChannel() {
        // Calls getInstance first so initHeaders has set the static channel; before that the field
        // holds "".
        if (instance == null) {
            getInstance();
        }
        return channel;
    }

    public Map<String, String> getHeaders() {
        // Rebuilds only while the map is still empty, and passes the map to ApiManager on every
        // call.
        if (headers.size() == 0) {
            initHeaders(context);
        }
        ApiManager.getInstance().setExtraHeaders(headers);
        return headers;
    }

    public String getAuthHeader() {
        // Empty until initHeaders builds it, and stays empty if encoding failed.
        return authHeader;
    }
}
