package com.lordalia.xiaoy.utils;

import android.content.Context;

/**
 * The version-A screens' name for PreferenceHelper: the same preferences file, read and written
 * through it.
 */
public final class PrefsHelper {
	private static PrefsHelper instance;
	private PreferenceHelper prefs;

	public static PrefsHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PrefsHelper();
		}
		instance.prefs = PreferenceHelper.getInstance(context);
		return instance;
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public void putString(String key, String value) {
		prefs.putString(key, value);
	}

	public void put(String key, boolean value) {
		prefs.putBoolean(key, value);
	}

	public void put(String key, long value) {
		prefs.putLong(key, value);
	}
}
