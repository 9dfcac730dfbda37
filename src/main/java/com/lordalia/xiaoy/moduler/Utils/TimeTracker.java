package com.lordalia.xiaoy.moduler.Utils;

public class TimeTracker
{
	private static long startTime;

    public static void start()
	{
    	startTime = System.currentTimeMillis();
    }

    public static void log(String message)
	{
    }
	
}
