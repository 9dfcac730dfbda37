/*
 * A setting key with its default value, as declared in ConfigKeys and read by SettingsConfig.
 */
package com.lordalia.lib.config;

public final class ConfigItem
{
	public String key;

	Object value;

	public ConfigItem(String key, Object value)
	{
		this.key = key;
		this.value = value;
	}

	public final String getKey()
	{
		return this.key;
	}
}
