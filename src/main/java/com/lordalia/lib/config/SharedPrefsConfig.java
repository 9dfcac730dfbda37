/*
 * Base for config sources backed by one SharedPreferences file. Subclasses assign prefs in load
 * and register entries with themselves as listener, and the final put writes changed values back
 * to that file. load here does nothing, so prefs stays null unless a subclass sets it.
 */
package com.lordalia.lib.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences配置读取
 */
public class SharedPrefsConfig implements ConfigListener
{
	protected Context context;

	protected SharedPreferences prefs;

	protected ConfigManager manager;

	public SharedPrefsConfig(Context context,ConfigManager manager)
	{
		this.context = context;
		this.manager = manager;
	}

	@Override
	public void load()
	{
	};

	@Override
	public final void put(String key, Object value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		// Only String, Boolean, Integer, Long and Float values are stored; anything else,
		// including null, commits no change.
		if (value instanceof String)
		{
			editor.putString(key, (String) value);
		}
		if (value instanceof Boolean)
		{
			editor.putBoolean(key, (Boolean) value);
		}
		if (value instanceof Integer)
		{
			editor.putInt(key, (Integer) value);
		}
		if(value instanceof Long)
		{
			editor.putLong(key, (Long) value);
		}
		if(value instanceof Float)
		{
			editor.putFloat(key, (Float) value);
		}
		editor.commit();
	}
}
