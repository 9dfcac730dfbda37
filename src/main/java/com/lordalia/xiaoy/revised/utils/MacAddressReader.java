/*
 * Reads a device MAC address string, choosing sources by Android API level. Below 23 it uses
 * WifiManager connection info. At 23 it tries the wlan0/eth0 network interface and then files
 * under /sys. Above 23 it tries the interface and then WifiManager. The interface path yields
 * lowercase colon-separated hex, while the other sources return text as the platform or file gives
 * it. Callers can receive "" or null when nothing is found.
 */
package com.lordalia.xiaoy.revised.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class MacAddressReader {

    public static String getDeviceMacAddress(Context context) {
        // A null context gives "" without touching any source.
        if (context == null)
            return "";
        String macAddress = "";
        if (Build.VERSION.SDK_INT < 23) {
            macAddress = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT == 23) {
            // 先取网卡的MAC地址
            macAddress = getNetworkInterfaceMac();
            if (TextUtils.isEmpty(macAddress)) {
                // 取不到时从linux sys 系统文件中获取MAC地址
                macAddress = getMacFromSysFiles();
            }
        } else {
            // 先取网卡的MAC地址，取不到时再从WifiManager获取
            macAddress = getNetworkInterfaceMac();
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = getWifiMacAddress(context);
            }
        }
        return macAddress;
    }


    private static String getWifiMacAddress(Context context) {
        // The application context is used to look up the Wi-Fi service.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String result = "";
        if (wifi != null) {
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            result = wifiInfo.getMacAddress();
        }
        return result;
    }

    public static String getNetworkInterfaceMac() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                // Only interfaces named wlan0 or eth0 count; the first one in enumeration order
                // with a non-empty hardware address wins.
                if ("wlan0".equals(ni.getName()) || "eth0".equals(ni.getName())) {
                    byte[] macBytes = ni.getHardwareAddress();
                    if (macBytes != null && macBytes.length != 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < macBytes.length; i++) {
                            // Each byte becomes two uppercase hex digits and a colon, with
                            // negative bytes shown unsigned, e.g. 0x1A and 0xAB give "1A:AB:".
                            sb.append(String.format("%02X:", macBytes[i]));
                        }
                        if (sb.length() > 0) {
                            // Drops the trailing colon before lowercasing, so "1A:AB:" ends as
                            // "1a:ab".
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        String mac = sb.toString();
                        return mac.toLowerCase(Locale.getDefault());
                    } else {
                        // A matching interface without an address moves the search on to the next
                        // interface.
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while enumerating is reported as null, the same as not found.
            return null;
        }
        return null;
    }

    /**
     * 从Android系统文件中获取MAC地址
     */
    public static String getMacFromSysFiles() {
        try {
            // Paths are tried in order, and the first one with a readable first line is returned
            // as is, without trimming or case changes.
            String[] macSysAddress = {
                    "/sys/class/net/wlan0/address",
                    "/sys/class/net/eth0/address",
                    "/sys/devices/virtual/net/wlan0/address",
            };
            for (int i = 0; i < macSysAddress.length; i++) {
                try {
                    String macAddress = readFirstLine(macSysAddress[i]);
                    if (macAddress != null) {
                        return macAddress;
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * 读取文件第一行数据
     */
    private static String readFirstLine(String fname) {
        String res = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            // If the file can't be opened, FileReader throws here and the catch returns null.
            fileReader = new FileReader(fname);
            bufferedReader = new BufferedReader(new FileReader(fname), 1024);
            // Only the first line is read; an empty file gives null.
            res = bufferedReader.readLine();
        } catch (Exception e) {
            res = null;
            return res;
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e) {

                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {

                }
            }
        }
        return res;
    }
}
