package com.lordalia.lib.installer.storage.util;

import android.content.Context;

/**
 * Keeps, per installed game, its size and the data paths it was unpacked to (JSON).
 */
public final class InstallReporter {
    public static final String PREFS_NAME = "mzw_install_info";

    public static void saveInstallInfo(Context context, String gameId, String gameInfo) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(gameId, gameInfo).apply();
    }
}
