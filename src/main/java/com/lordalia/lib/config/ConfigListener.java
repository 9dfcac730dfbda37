/*
 * Implemented by each config source; ConfigManager.set calls put after it changes a registered
 * value.
 */
package com.lordalia.lib.config;

public interface ConfigListener
{
	/**
	 * 配置加载
	 */
	public void load();
	
	public void put(String key, Object value);
}
