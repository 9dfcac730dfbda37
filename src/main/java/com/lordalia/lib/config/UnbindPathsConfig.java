/*
 * Registers every entry of the "mzw_unbind_paths" preferences with ConfigManager, with this object
 * as listener, so set writes changes back through the inherited put. A failure partway is printed,
 * and the registrations already made remain.
 */
package com.lordalia.lib.config;

import android.content.Context;

import java.util.Map;

public final class UnbindPathsConfig extends SharedPrefsConfig
{
	public UnbindPathsConfig(Context context, ConfigManager manager)
	{
		super(context, manager);
	}

	@Override
	public final void load()
	{
		try
		{
			this.prefs = context.getSharedPreferences("mzw_unbind_paths", Context.MODE_PRIVATE);

			Map<String, ?> map = this.prefs.getAll();

			for (Map.Entry<String, ?> entry : map.entrySet())
			{
				manager.register(entry.getKey(), entry.getValue(), this);
			}

			if (map != null)
			{
				map.size();
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
