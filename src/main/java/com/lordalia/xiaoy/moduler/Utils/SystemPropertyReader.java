package com.lordalia.xiaoy.moduler.Utils;

import java.lang.reflect.Method;

public class SystemPropertyReader
{
    public static String getProperty(String property, String defaultValue)
	{
        String value = defaultValue;
        try
		{
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);

            value = (String) get.invoke(clz, property, defaultValue);

        } catch (Exception e)
		{
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isCtsEnabled()
	{
    	return getProperty("ro.cts.enable", "false").equals("true");
    }
}
