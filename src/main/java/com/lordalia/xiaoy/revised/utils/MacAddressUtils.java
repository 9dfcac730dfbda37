/*
 * Finds a MAC address by trying three sources in order: the wlan0 interface, the interface owning
 * the first non-loopback IPv4 address, and WifiManager connection info. The first result not in
 * the exclusion list is returned. Each source falls back to "02:00:00:00:00:00" on failure, which
 * is excluded by default, so getMacAddressExcept returns "" when all three give it. getMacAddress
 * can switch Wi-Fi on for one more attempt and switch it off again afterwards.
 */
package com.lordalia.xiaoy.revised.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.lordalia.xiaoy.XiaoYApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class MacAddressUtils {



    /**
     * 获取Mac地址
     *
     * @return String Mac地址
     */
    public static String getMacAddress() {
        // An empty array selects the default exclusion of the 02:00:00:00:00:00 placeholder.
        String mac = getMacAddressExcept(new String[]{});
        Log.e("getMacAddress:", mac + "");
        //如果mac地址为空而且wifi关闭则打开wifi尝试获取一遍
        if (mac.equals("") && !isWifiEnabled()) {
            setWifiState(true);
            Log.e("getMacAddress:", "setWifiEnabled");
            mac = getMacAddressExcept(new String[]{});
            setWifiState(false);
            return mac;
        }
        return mac;
    }

    /**
     * WiFi是否已开启
     *
     * @return 取不到WifiManager时返回false
     */
    private static boolean isWifiEnabled() {

        WifiManager wifiMgr = (WifiManager) XiaoYApplication.get().getSystemService(Context.WIFI_SERVICE);
        // No WifiManager is treated as Wi-Fi off.
        if (null == wifiMgr) return false;

        return wifiMgr.isWifiEnabled();
    }

    /**
     * 根据当前WiFi状态决定是否开启关闭WiFi
     *
     * @param isEnabled
     */
    private static void setWifiState(boolean isEnabled) {
        WifiManager wifiMgr = (WifiManager) XiaoYApplication.get().getSystemService(Context.WIFI_SERVICE);
        if (null == wifiMgr) return;

        //如果WiFi当前状态和即将要设置的状态一致，就直接返回
        if (isEnabled == wifiMgr.isWifiEnabled()) return;

        wifiMgr.setWifiEnabled(isEnabled);
    }

    /**
     * 获取Android手机系统中的WiFi Mac地址, 跳过与excepts相同的mac地址
     *
     * @param excepts 要跳过的地址，为空时跳过"02:00:00:00:00:00"
     * @return 都取不到时返回空字符串
     */
    public static String getMacAddressExcept(String... excepts) {
        // Sources are tried in a fixed order, so an interface address takes precedence over the
        // other two.
        String mac = getMacByNetworkInterface();
        Log.e("ByNetworkInterface:", mac + "");
        if (isAddressNotInExcepts(mac, excepts)) {
            Log.e("isAddressNotInExcepts:", "true");
            return mac;
        }

        mac = getMacByInetAddress();
        Log.e("ByInetAddress:", mac + "");
        if (isAddressNotInExcepts(mac, excepts)) {
            Log.e("isAddressNotInExcepts:", "true");
            return mac;
        }

        mac = getMacByWifiInfo();
        Log.e("ByWifiInfo:", mac + "");
        if (isAddressNotInExcepts(mac, excepts)) {
            Log.e("isAddressNotInExcepts:", "true");
            return mac;
        }
        Log.e("getMacAddress:", "为空");
        return "";
    }

    private static boolean isAddressNotInExcepts(final String address, final String... excepts) {

        // Only with no excepts is the placeholder rejected; a non-empty list replaces that
        // default, so the placeholder passes unless it is listed too.
        if (excepts == null || excepts.length == 0) {
            return !"02:00:00:00:00:00".equals(address);
        }

        for (final String filter : excepts) {
            if (address.equals(filter)) return false;
        }

        return true;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getMacByWifiInfo() {

        try {
            final WifiManager wifi = (WifiManager) XiaoYApplication.get().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (null != wifi) {
                WifiInfo winfo = wifi.getConnectionInfo();
                if (null != winfo) {
                    return winfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The placeholder is returned when the manager or info is missing or a call throws.
        return "02:00:00:00:00:00";
    }

    private static String getMacByNetworkInterface() {

        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                final NetworkInterface ni = nis.nextElement();
                if (null == ni) continue;
                // Only wlan0 is considered here, compared ignoring case.
                if (!ni.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = ni.getHardwareAddress();
                if (macBytes != null && macBytes.length > 0) {
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Lowercase two-digit hex per byte, e.g. bytes 0x00 0x1A give "00:1a:"
                        // before the last colon is cut off.
                        res1.append(String.format("%02x:", b));
                    }
                    return res1.substring(0, res1.length() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "02:00:00:00:00:00";
    }

    private static String getMacByInetAddress() {

        try {
            // Picks the interface by its local IPv4 address instead of by name.
            final InetAddress inetAddress = getLocalInetAddress();
            if (null != inetAddress) {

                final NetworkInterface ni = NetworkInterface.getByInetAddress(inetAddress);
                if (null != ni) {

                    byte[] macBytes = ni.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            res1.append(String.format("%02x:", b));
                        }
                        return res1.substring(0, res1.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "02:00:00:00:00:00";
    }

    private static InetAddress getLocalInetAddress() {

        try {
            //列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {//是否还有元素
                NetworkInterface ni = en_netInterface.nextElement();//得到下一个元素
                // Interfaces that are down are skipped.
                if (!ni.isUp()) continue;
                //判断地址是否含“:”，以排除IPV6
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {

                    final InetAddress addr = en_ip.nextElement();
                    // A colon in the host string marks an IPv6 address, so only a non-loopback
                    // IPv4 address is returned, and the first one found wins.
                    if (!addr.isLoopbackAddress() && (addr.getHostAddress().indexOf(':') < 0)) {
                        return addr;
                    }
                }
            }

        } catch (SocketException e) {
            e.printStackTrace();
        }

        // null when no address qualifies or enumeration fails.
        return null;
    }
}
