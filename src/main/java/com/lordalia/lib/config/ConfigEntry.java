/*
 * Pairs a registered value with the listener that ConfigManager.set notifies when the value
 * changes.
 */
package com.lordalia.lib.config;

final class ConfigEntry
{
	ConfigListener listener;

	Object value;

	public ConfigEntry(ConfigListener listener, Object value)
	{
		super();
		this.listener = listener;
		this.value = value;
	}
}
