/*
 * Classifies the current connection. getNetworkState asks the ConnectivityManager for the active
 * network; when one is available, it checks Ethernet first, then Wi-Fi, then maps the mobile
 * subtype to 2G, 3G or a generic available state. isNetworkAvailable builds on that using the
 * application context. getActiveNetworkTypeAndExtra separately reports the active network's type
 * name and extra info as a two-element array.
 */
package com.lordalia.xiaoy.moduler.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lordalia.xiaoy.XiaoYApplication;

public class NetworkUtils
{
    /**
     * Each state carries a fixed code, 0 to 5, in declaration order.
     */
    public enum NetworkState
    {
        NETWORN_NONE(0), NETWORN_WIFI(1), TWO_G(2), THREE_G(3), AVAILABLE(4), ETHERNET(5);
        public int code = 0;

        NetworkState(int c)
        {
            code = c;
        }
    }

    public static NetworkState getNetworkState(Context context)
    {
        // A null context returns null rather than NETWORN_NONE, so the comparison in
        // isNetworkAvailable would then give true.
        if (context == null)
        {
            return null;
        }

        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 默认为没有网络
        NetworkState ret = NetworkState.NETWORN_NONE;
        // 获取当前可用的网络信息
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        // Without an available active network, the result stays NETWORN_NONE.
        if (networkInfo != null && networkInfo.isAvailable())
        {
            // 当前网络可用
            NetworkInfo ehternet = connectivity.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            // Ethernet is checked before Wi-Fi, so a device connected to both reports ETHERNET.
            if (ehternet != null && ehternet.getState() == NetworkInfo.State.CONNECTED)
            {
                ret = NetworkState.ETHERNET;
            }
            else
            {
                NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)
                {
                    ret = NetworkState.NETWORN_WIFI;
                }
                else
                {
                    // Reached when the active network is available but neither Ethernet nor Wi-Fi
                    // is connected; the mobile subtype then decides the generation.
                    NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (mobile != null)
                    {
                        // For example, an HSPA subtype gives THREE_G, while LTE or any other
                        // unlisted subtype falls to default and gives AVAILABLE.
                        switch (mobile.getSubtype())
                        {
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                                ret = NetworkState.TWO_G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                                ret = NetworkState.THREE_G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            default:
                                ret = NetworkState.AVAILABLE;
                                break;
                        }
                    }
                    else
                    {
                        // Missing mobile info still counts as connected, because the active
                        // network was already found to be available.
                        ret = NetworkState.AVAILABLE;
                    }
                }
            }
        }
        return ret;
    }


    /*
     * 说明: 判断网络是否可用
     */
    public static boolean isNetworkAvailable() {
        // Fetches the context from the application, so callers need no Context of their own.
        return getNetworkState(XiaoYApplication.get().getContext()) != NetworkState.NETWORN_NONE;
    }

    public static String[] getActiveNetworkTypeAndExtra(Context context) {
        ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 检查网络
        NetworkInfo info = conMan.getActiveNetworkInfo();
        // Both slots stay null when there is no active network or it is not connected; for Wi-Fi
        // the second slot is an empty string, and otherwise it holds the network's extra info.
        String[] result = new String[2];

        if (null != info) {
            NetworkInfo.State netstate = info.getState();
            if(NetworkInfo.State.CONNECTED == netstate) {
                // The type name is uppercased before comparing, so any casing of "wifi" matches.
                if ("WIFI".equals(info.getTypeName().toUpperCase())){
                    result[0] = info.getTypeName();
                    result[1] = "";
                }else {
                    result[0] = info.getTypeName();
                    result[1] = info.getExtraInfo();
                }
            }
        }
        return result;
    }
}
