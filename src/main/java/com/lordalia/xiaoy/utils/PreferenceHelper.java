/*
 * Keeps one process-wide instance over a single private SharedPreferences file. It exposes typed
 * getters and setters, and every put goes through one shared Editor and commits synchronously.
 * getInstance re-runs initialization on each call, so if the first attempt failed, it is retried
 * with the next context.
 */
package com.lordalia.xiaoy.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {
	private static PreferenceHelper instance;
	private SharedPreferences preferences;
	public SharedPreferences.Editor editor;

	private PreferenceHelper(Context context) {
		initPreferences(context);
	}

	public static PreferenceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceHelper(context);
		}
		instance.initPreferences(context);
		return instance;
	}

	private void initPreferences(Context context) {
		// Runs only while either field is still null. An exception from getSharedPreferences is
		// swallowed, leaving both fields null until a later getInstance call succeeds.
		if ((this.preferences == null) || (this.editor == null))
			try {
				this.preferences = context.getSharedPreferences("PREFERENCE_XIAOY_CL", Context.MODE_PRIVATE);
				this.editor = this.preferences.edit();
			} catch (Exception e) {
			}
	}

	/**
	 * A missing key returns 0.
	 */
	public final long getLong(String key) {
		return this.preferences.getLong(key, 0L);
	}

	public final String getString(String key, String defaultValue) {
		return this.preferences.getString(key, defaultValue);
	}

	public final void putLong(String key, long value) {
		this.editor.putLong(key, value);
		// commit writes to disk before returning; its boolean result is not checked.
		this.editor.commit();
	}

	public final void putBoolean(String key, boolean value) {
		this.editor.putBoolean(key, value);
		this.editor.commit();
	}

	public final void putString(String key, String value) {
		this.editor.putString(key, value);
		this.editor.commit();
	}

	public final boolean getBoolean(String key, boolean defaultValue) {
		return this.preferences.getBoolean(key, defaultValue);
	}
}
