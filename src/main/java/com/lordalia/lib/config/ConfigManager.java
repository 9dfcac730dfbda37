/*
 * Process-wide store of configuration values keyed by string. Config sources fill it through
 * register, and callers read or change values through get and set.
 */
package com.lordalia.lib.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 配置管理类
 */
public final class ConfigManager
{
	private static ConfigManager INSTANCE = new ConfigManager();

	private Map<String, ConfigEntry> entries = Collections.synchronizedMap(new HashMap<String, ConfigEntry>());

	public List<ConfigListener> configs = new LinkedList<ConfigListener>();

	public boolean initialized;

	public static ConfigManager getInstance()
	{
		return INSTANCE;
	}

	private ConfigManager()
	{
	}

	@SuppressWarnings("unchecked")
	public final <T> T get(String key)
	{
		ConfigEntry entry = entries.get(key);
		// The cast is unchecked, so asking for the wrong T fails with ClassCastException at the
		// caller; an unknown key gives null.
		return entry != null ? (T) entry.value : null;
	}

	public final void set(String key, Object value)
	{
		ConfigEntry entry = entries.get(key);
		// A key that was never registered is ignored, so set cannot create entries. The listener
		// is told after the in-memory value changes.
		if (entry != null)
		{
			entry.value = value;
			ConfigListener listener = entry.listener;
			if (listener != null)
			{
				listener.put(key, value);
			}
		}
	}

	public final void register(String key, Object value, ConfigListener listener)
	{
		ConfigEntry entry = new ConfigEntry(listener, value);
		// A second registration for the same key replaces the first, listener included.
		entries.put(key, entry);
	}
}
