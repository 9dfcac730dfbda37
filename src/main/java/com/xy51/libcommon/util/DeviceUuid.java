package com.xy51.libcommon.util;

import android.content.Context;

/**
 * The device id saved by the launcher screen (preference "user_uuid").
 */
public final class DeviceUuid {
    private DeviceUuid() {
    }

    public static String getDeviceUuid(Context context) {
        return PreferenceHelper.getInstance(context).getString("user_uuid", "");
    }
}
