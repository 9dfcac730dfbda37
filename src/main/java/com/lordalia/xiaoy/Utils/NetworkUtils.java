/*
 * Classifies the device's current connection through ConnectivityManager. getNetworkState first
 * checks that an active network exists and is available. It then prefers a connected ethernet
 * link, then a connected wifi link, and otherwise sorts the mobile network's subtype into 2G, 3G
 * or a generic available state. Both hasNetwork variants reduce that result to a yes or no, one
 * using the caller's context and one using the application's context. getNetworkDetailState skips
 * the classification and reports the active network's type name and extra info instead.
 */
package com.lordalia.xiaoy.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lordalia.xiaoy.XiaoYApplication;

public class NetworkUtils {

    public enum NetworkState {
        NETWORN_NONE(0), // 无网络
        NETWORN_WIFI(1), // wifi
        TWO_G(2),
        THREE_G(3),
        AVAILABLE(4),
        ETHERNET(5);//有线网络
        /**
         * Numeric code of each state, running 0 to 5 in declaration order.
         */
        public int mValut;

        private NetworkState(int value) {
            mValut = value;
        }
    }

    /**
     * 获取当前网络状态
     *
     * @return 返回当前网络状态
     */
    public static NetworkState getNetworkState(Context context) {
        if (null == context) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo aInfo = cm.getActiveNetworkInfo();
        // Every later check runs only when an active network exists and reports itself available;
        // otherwise the answer is NETWORN_NONE.
        if (aInfo == null || !aInfo.isAvailable()) {
            return NetworkState.NETWORN_NONE;
        } else {
            // Ethernet is checked before wifi, so a device connected on both reports ETHERNET.
            NetworkInfo eNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (eNetworkInfo != null) {
                NetworkInfo.State etherState = eNetworkInfo.getState();
                if (etherState == NetworkInfo.State.CONNECTED) {
                    return NetworkState.ETHERNET;
                }
            }
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                NetworkInfo.State wifiState = wifiInfo.getState();
                if (wifiState == NetworkInfo.State.CONNECTED) {
                    return NetworkState.NETWORN_WIFI;
                }
            }

            // Reached only when neither ethernet nor wifi is connected; the mobile subtype is read
            // whatever that network's own connection state is.
            NetworkInfo tmInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (tmInfo == null) {
                return NetworkState.AVAILABLE;
            } else {
                switch (tmInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return NetworkState.TWO_G;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return NetworkState.THREE_G;
                    // Any subtype not listed above, including newer generations and unknown types,
                    // counts as AVAILABLE rather than a specific generation.
                    default:
                        return NetworkState.AVAILABLE;
                }
            }
        }
    }

    /**
     * 网络是否已连接
     */
    public static boolean hasNetwork(Context context) {

        if (getNetworkState(context) == NetworkState.NETWORN_NONE) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean hasNetwork() {

        // Uses the application-wide context, so the application object must already be set up when
        // this is called.
        if (getNetworkState(XiaoYApplication.get().getContext()) == NetworkState.NETWORN_NONE) {
            return false;
        } else {
            return true;
        }
    }

    public static String[] getNetworkDetailState(Context context) {
        // Both slots stay null unless the active network exists and is connected.
        String[] parameter = new String[2];
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo aInfo = cm.getActiveNetworkInfo(); //当前活动网络状态
        if (aInfo != null) {
            NetworkInfo.State aState = aInfo.getState();
            if (NetworkInfo.State.CONNECTED == aState) { //如果是已连接
                // Matches the type name case-insensitively; for wifi the second slot is the empty
                // string, and for any other type it carries the network's extra info, which may
                // itself be null.
                if ("WIFI".equals(aInfo.getTypeName().toUpperCase())) { //如果是WIFI
                    parameter[0] = aInfo.getTypeName();
                    parameter[1] = "";
                } else {
                    parameter[0] = aInfo.getTypeName();
                    parameter[1] = aInfo.getExtraInfo();
                }
            }
        }
        return parameter;
    }
}
