package com.xy51.libcommon.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Name of the mobile network operator, "" when there is none.
 */
public final class CarrierUtil {
    private CarrierUtil() {
    }

    public static String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager != null ? manager.getNetworkOperatorName() : null;
        return name != null ? name : "";
    }
}
