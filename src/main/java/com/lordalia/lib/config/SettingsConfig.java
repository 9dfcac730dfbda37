/*
 * Loads the app's main settings from the "mzw_settings" preferences into ConfigManager. load first
 * builds a directory tree under external storage and registers each path, then settles the
 * download path and writes it back. Next it registers every ConfigKeys item with its stored value,
 * writing the default for any key not yet stored. put, called by ConfigManager.set, persists
 * changes; it uses prefs, so load must run first.
 */
package com.lordalia.lib.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences配置读取
 */
public final class SettingsConfig implements ConfigListener
{
	private Context context;

	private SharedPreferences prefs;

	private ConfigManager manager;

	public SettingsConfig(Context context, ConfigManager manager)
	{
		this.context = context;
		this.manager = manager;
	}

	/**
	 * Interface fields are public static, so getFields lists them all. The ConfigItem constants
	 * (the settings the installer reads) are kept.
	 */
	private static List<Field> getSettingFields()
	{
		Field[] fields = ConfigKeys.class.getFields();
		List<Field> result = new ArrayList<Field>();
		for (Field field : fields)
		{
			if (field.getType() == ConfigItem.class)
			{
				result.add(field);
			}
		}
		return result;
	}

	/**
	 * The key is registered even when creating the directory fails or throws.
	 */
	private void ensureDirectory(String key,String path){
		try 
		{
			File file = new File(path);
			if (file.exists() == false)
			{
				file.mkdirs();
			}	
		} 
		catch (Throwable e) 
		{
			e.printStackTrace();
		}
		manager.register(key, path, SettingsConfig.this);
	}
	
	@Override
	public final void load()
	{
		try
		{
			this.prefs = context.getSharedPreferences("mzw_settings",
					Context.MODE_PRIVATE);
			// 构造SD卡基本目录
			String sdcard = Environment.getExternalStorageDirectory()
					.getAbsolutePath();

			// Ensures a trailing slash, so the paths below join correctly.
			if (sdcard.endsWith("/") == false)
			{
				sdcard += "/";
			}

			// dirRoot ends in '/', so appending "image" gives
			// <sdcard>/android/data/<package>/image.
			String dirRoot = sdcard + "android/data/" + context.getPackageName()
					+ "/";
			// 下载安装路径
			String downloadPath = prefs.getString(ConfigKeys.DOWNLOAD_PATH.key, null);
			String pathDefault = sdcard + "xiaoy/downs/";

			// A stored non-empty path wins over the default; an empty stored string falls back to
			// it.
			if (TextUtils.isEmpty(downloadPath) == false)
			{
				pathDefault = downloadPath;
			}

			ensureDirectory("path_root",dirRoot);
			
			ensureDirectory("path_image",dirRoot + "image");
			
			ensureDirectory("path_xml",dirRoot + "xml");
			
			ensureDirectory("path_serial",dirRoot + "serial");
			
			ensureDirectory("path_splash",dirRoot + "splash");
			
			ensureDirectory("path_updates",dirRoot + "updates");
			
			// Registered here, then again by the loop below, which finds the same value in prefs.
			ensureDirectory(ConfigKeys.DOWNLOAD_PATH.key,pathDefault);

			// Writing the path here lets the ConfigItem loop find downloadpath stored rather than
			// use its null default.
			SharedPreferences.Editor editor = this.prefs.edit();
			editor.putString(ConfigKeys.DOWNLOAD_PATH.key, pathDefault);
			editor.commit();

			// 加载配置项
			List<Field> fields = getSettingFields();
			for (Field field : fields)
			{
				try
				{
					ConfigItem item = (ConfigItem) field.get(null);
					String key = item.key;
					Object value = item.value;
					// Prefs are re-read for each field, so defaults written in earlier iterations
					// are included.
					HashMap<String, Object> prefsMap = (HashMap<String, Object>) this.prefs.getAll();
					boolean exists = false;
					if (prefsMap != null)
					{
						Iterator localIterator = prefsMap.entrySet().iterator();
						while (localIterator.hasNext())
						{
							Map.Entry localEntry = (Map.Entry) localIterator.next();
							if (((String) localEntry.getKey()).equals(key))
							{
								exists = true;
								value = localEntry.getValue();
								break;
							}
						}
					}

					// On first run auto_install is missing, so true is written and registered;
					// once a stored false exists, false is registered instead.
					if (exists == false)
					{
						put(key, value);
					}
					manager.register(key, value, this);
				}
				catch (Throwable localThrowable2)
				{
					// A failure on one field is printed, and the loop moves on to the next.
					localThrowable2.printStackTrace();
				}
			}
		}
		catch (Throwable localThrowable1)
		{
			localThrowable1.printStackTrace();
		}
	}

	@Override
	public final void put(String key, Object value)
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		// Only String, Boolean, Integer, Long and Float values are written; other types and null
		// leave the editor empty, so the commit stores nothing.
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
