/*
 * Builds, once, the header map that BaseRequest.f() copies from. It holds a User-Agent entry and a
 * HEAD entry. HEAD packs device id, screen size, model, manufacturer, SDK level, network type, app
 * version and channel into one brace-wrapped key=value& string. getInstance creates the singleton
 * from the app context and fills the map before publishing it. getHeaders hands out copies and
 * rebuilds the map if it is empty. Version, channel and screen size live in static fields that are
 * filled as a side effect of building the map.
 */
package com.lordalia.xiaoy.data.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.utils.TelephonyInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Description: 请求头管理
 * 
 */
public final class RequestHeaders {

  private final Map<String, String> headerMap = new HashMap<>();
  private static Object lock = new Object();
  /**
   * volatile so the unsynchronized check in getInstance sees a fully built object.
   */
  private static volatile RequestHeaders instance;

  /**
   * -1 means not measured yet; buildHeadValue fills both on first use through initScreenSize.
   */
  private static int screenHeight = -1;
  private static int screenWidth = -1;

  private static int versionCode;
  private static String versionName;

  private final Context context;

  private static String umengChannel = "";

  private RequestHeaders(Context ct) {
    context = ct;
  }

  public static RequestHeaders getInstance() {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          XYApp.getInstance();
          Context ct = XYApp.getAppContext();
          com.android.volley.a cache = XYApp.getInstance().volleyCache;
          RequestHeaders created = new RequestHeaders(ct);
          created.initHeaders(ct);
          // Published only after initHeaders returns, so if it throws, instance stays null and the
          // next call tries again.
          instance = created;
        }
      }
    }
    return instance;
  }

  private String buildHeadValue(String imei, String mo, String os, String ver, String verInt,
      String netType, String centerNetType, String psId) {
    StringBuilder hbuilder = new StringBuilder();
    // The result looks like {auth_no=...&imei=...&sw=1080&sh=1920&...&appId=1&}, with a trailing &
    // before the closing brace; a null argument is appended as the text null.
    hbuilder.append("{");
    hbuilder.append("auth_no=YOUR_AUTH_NO&");
    hbuilder.append("imei=").append(android.support.v4.app.a.f(imei)).append("&");
    hbuilder.append("sw=");
    if (screenWidth == -1) {
      initScreenSize();
    }
    hbuilder.append(screenWidth).append("&");

    hbuilder.append("sh=");
    if (screenHeight == -1) {
      initScreenSize();
    }
    hbuilder.append(screenHeight).append("&");
    hbuilder.append("md=").append(mo).append("&");
    hbuilder.append("manufacturer=").append(Build.MANUFACTURER).append("&");
    hbuilder.append("os=android&");
    hbuilder.append("platform=").append(os).append("&");
    hbuilder.append("sdk=").append(Build.VERSION.SDK_INT).append("&");
    hbuilder.append("netType=").append(netType).append("&");
    hbuilder.append("netExtra=").append(centerNetType).append("&");
    hbuilder.append("ver=").append(ver).append("&");
    hbuilder.append("verInt=").append(verInt).append("&");
    hbuilder.append("channel=").append(psId).append("&");// 渠道
    hbuilder.append("appId=1&");
    hbuilder.append("}");
    return hbuilder.toString();
  }

  /**
   * 构建请求头
   */
  @SuppressLint("NewApi")
  private void initHeaders(Context context) {
    String imei, mo, os;
    if (TelephonyInfo.instance == null) {
      TelephonyInfo.instance = new TelephonyInfo(context);
    }
    TelephonyInfo telephonyInfo = TelephonyInfo.instance;
    imei = telephonyInfo.telephonyManager.getDeviceId();

    if (TextUtils.isEmpty(imei)) {
      imei =
          Settings.Secure.getString(telephonyInfo.context.getContentResolver(),
              Settings.Secure.ANDROID_ID);
      // One fixed ANDROID_ID value is treated as no id and cleared.
      if ("9774d56d682e549c".equals(imei)) {
        imei = "";
      }
    }

    // 取不到设备号时使用保存的或随机生成的ID
    if (TextUtils.isEmpty(imei) || "0".equals(imei)) {
      // A generated UUID is saved under PHONE_STATE_ID so the same id is reused on later runs.
      PreferenceHelper sh = PreferenceHelper.getInstance(telephonyInfo.context);
      imei = sh.getString("PHONE_STATE_ID", "");
      if (TextUtils.isEmpty(imei)) {
        imei = UUID.randomUUID().toString();
        sh.putString("PHONE_STATE_ID", imei);
      }
    }

    // Caps any id at 15 characters; the UUID 123e4567-e89b-12d3-a456-426614174000 becomes
    // 123e4567-e89b-1.
    if (imei.length() > 15) {
      imei = imei.substring(0, 15);

    }
    mo = android.os.Build.MODEL;
    mo = mo.replaceAll(" ", "_");
    os = "android";
    versionName = "";
    versionCode = 0;
    PackageManager pkm = context.getPackageManager();
    String[] nType = new String[2]; // 网络类型
    ConnectivityManager connMgr =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    // Without a connected active network both nType entries stay null and appear as null in HEAD;
    // Wi-Fi, matched case-insensitively, gets an empty extra, and other types get the network's
    // extra info.
    if (networkInfo != null) {
      NetworkInfo.State netState = networkInfo.getState();
      if (NetworkInfo.State.CONNECTED == netState) {
        if ("WIFI".equals(networkInfo.getTypeName().toUpperCase())) {
          nType[0] = networkInfo.getTypeName();
          nType[1] = "";
        } else {
          nType[0] = networkInfo.getTypeName();
          nType[1] = networkInfo.getExtraInfo();
        }
      }
    }
    try {
      PackageInfo packageInfo =
          pkm.getPackageInfo(context.getPackageName(), 0);
      versionName = packageInfo.versionName;
      versionCode = packageInfo.versionCode;
      // -1 is the fallback when metadata is missing or unreadable; the inner catch swallows any
      // error, such as a null metaData.
      umengChannel = "-1";
      try {
        PackageItemInfo applicationInfo =
            pkm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        umengChannel = applicationInfo.metaData.getString("UMENG_CHANNEL", "-1");
        // getString returns the default for a non-string value, so an integer UMENG_CHANNEL of 12
        // is read on the second try as "12".
        if (umengChannel.equals("-1")) {
          umengChannel =
              String.valueOf(applicationInfo.metaData.getInt("UMENG_CHANNEL", -1));
        }
      } catch (Exception e) {
      }
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException("Can't find our own package", e);
    } finally {
      // finally fills the map even when NameNotFoundException is rethrown, then with versionName
      // "" and versionCode 0.
      headerMap.put("User-Agent", "User-Agent");
      String headValue =
          buildHeadValue(imei, mo, os, versionName, String.valueOf(versionCode), nType[0], nType[1],
              umengChannel);
      headerMap.put("HEAD", headValue);
    }
  }

  public static String getUmengChannel() {
    // Forces the headers to be built, since only initHeaders sets umengChannel.
    if (instance == null) {
      getInstance();
    }
    return umengChannel;
  }


  private void initScreenSize() {
    Resources resources = context.getResources();
    DisplayMetrics dm = resources.getDisplayMetrics();
    float density = dm.density;

    boolean isPortrait =
        resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    // Width and height are stored as in portrait, so landscape metrics of 1920 by 1080
    // (widthPixels by heightPixels) give sw=1080 and sh=1920.
    if (isPortrait) {
      screenHeight = dm.heightPixels;
      screenWidth = dm.widthPixels;
    } else {
      screenWidth = dm.heightPixels;
      screenHeight = dm.widthPixels;
    }
  }

  public final Map<String, String> getHeaders() {
    // Refills the map if it is empty; returning a copy keeps callers' changes out of the shared
    // map.
    if (headerMap.size() == 0) {
      initHeaders(context);
    }
    HashMap<String, String> map = new HashMap<String, String>();
    map.putAll(headerMap);
    return map;
  }
}
