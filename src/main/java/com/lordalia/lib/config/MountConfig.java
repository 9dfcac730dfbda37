/*
 * Registers every entry of the "mzw_mount" preferences with ConfigManager. When that file is
 * empty, load also registers mount_success as 1 in memory only, without writing it to prefs.
 */
package com.lordalia.lib.config;

import android.content.Context;

import java.util.Map;

public final class MountConfig extends SharedPrefsConfig
{
	public MountConfig(Context context, ConfigManager manager)
	{
		super(context, manager);
	}

	@Override
	public final void load()
	{
		try
		{
			this.prefs = context.getSharedPreferences("mzw_mount", Context.MODE_PRIVATE);
			Map<String, ?> map = this.prefs.getAll();
			for (Map.Entry<String, ?> entry : map.entrySet())
			{
				manager.register(entry.getKey(), entry.getValue(), this);
			}
			
			if(map == null || map.size() == 0)
			{
				// 标记挂载成功
				manager.register("mount_success", 1, MountConfig.this);
			}
			
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
