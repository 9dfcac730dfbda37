/*
 * Static helpers that read device facts for DeviceInfoConfig: screen density, accelerometer
 * presence, the app version code, the CPU platform from system properties, and a device identifier
 * built from a chain of fallbacks. The helpers that run commands or query package and telephony
 * services catch failures and return a default such as 0, "", "noimei" or false.
 */
package com.lordalia.lib.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public final class GeneralUtils
{
	public static enum NetType {
		Mobile, Mobile_Proxy, Wifi, NoNetwork, Unknown;
	}

	static
	{
		new DecimalFormat(".#");
	}

	/**
	 * 获取密度dpi
	 * 
	 * @param context
	 * @return
	 */
	public static int getDensityDpi(Context context)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	public static int hasSensor(Context context)
	{
		// Returns 1 when the device reports a default accelerometer and 0 when it does not.
		SensorManager sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null)
		{
			return 0;
		}
		return 1;
	}

	/**
	 * 根据package判断是否安装
	 * 
	 * @param paramContext
	 * @param paramString
	 * @return
	 */
	public static boolean isPackageInstalled(Context paramContext, String paramString)
	{
		try
		{
			// getPackageInfo throws when the package is absent; that, or any other failure, is
			// reported as not installed.
			paramContext.getPackageManager().getPackageInfo(paramString, 0);
			return true;
		}
		catch (Throwable localThrowable)
		{
			return false;
		}
	}

	public static boolean isEmpty(String paramString)
	{
		// Whitespace-only strings count as empty, unlike the TextUtils.isEmpty check used in
		// getDeviceId2.
		return (paramString == null) || (paramString.trim().equals(""));
	}

	private static String getMediatekPlatform()
	{
		Process process = null;
		try
		{
			process = Runtime.getRuntime().exec("getprop ro.mediatek.platform");
			InputStream localInputStream = process.getInputStream();
			BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream));
			String line = localBufferedReader.readLine();
			localBufferedReader.close();
			// An empty or missing first line, like any exception, yields "".
			if (isEmpty(line) == false)
			{
				return line;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (process != null)
			{
				// The child process is destroyed whether or not the read succeeded.
				process.destroy();
			}
		}
		return "";
	}

	private static String getImei(Context paramContext)
	{
		String imei = "noimei";
		try
		{
			TelephonyManager localTelephonyManager = (TelephonyManager)paramContext
					.getSystemService(Context.TELEPHONY_SERVICE);

			String deviceId = localTelephonyManager.getDeviceId();
			// If the telephony ID is null or blank, the Wi-Fi MAC address is tried; a failure
			// there is printed and leaves deviceId as it was.
			if (isEmpty(deviceId))
			{
				try
				{
					WifiManager localWifiManager = (WifiManager)paramContext
							.getSystemService(Context.WIFI_SERVICE);
					WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
					String macAddress = localWifiInfo.getMacAddress();
					deviceId = macAddress;
				}
				catch (Throwable localThrowable)
				{
					localThrowable.printStackTrace();
				}
			}
			imei = deviceId;
			if (imei == null)
			{
				imei = "noimei";
			}
			return imei;
		}
		catch (Exception localException)
		{
			// Errors from the telephony service, such as a missing phone-state permission, end
			// here and give "noimei".
			localException.printStackTrace();
			imei = "noimei";
		}
		
		return imei;
	}

	/**
	 * 获取CPU平台
	 * 
	 * @return
	 */
	public static String getCpuPlatform()
	{
		String platform = "";
		Process process = null;
		try
		{
			process = Runtime.getRuntime().exec("getprop ro.board.platform");

			InputStream localInputStream = process.getInputStream();

			BufferedReader localBufferedReader = new BufferedReader(
					new InputStreamReader(localInputStream));

			String line = localBufferedReader.readLine();
			localBufferedReader.close();
			platform = line;
			// A null or blank board platform falls back to the MediaTek property, which itself
			// returns "" when it finds nothing.
			if (isEmpty(platform))
			{
				platform = getMediatekPlatform();
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			platform = "";
		}
		finally
		{
			if (process != null)
			{
				process.destroy();
			}
		}
		return platform;
	}

	/**
	 * 获取设备id
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId2(Context context)
	{
		// Tries three sources in turn: the Android ID, then ro.serialno read by reflection on the
		// hidden SystemProperties class, then getImei.
		String deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
		if (TextUtils.isEmpty(deviceId))
		{
			try
			{
				Class<?> localClass = Class.forName("android.os.SystemProperties");
				Method get = localClass.getMethod("get", String.class, String.class);
				Object[] arrayOfObject = new Object[2];
				arrayOfObject[0] = new String("ro.serialno");
				// The second argument is the default that SystemProperties.get returns for an
				// unset property; any non-empty result skips getImei.
				arrayOfObject[1] = new String("Unknown");
				// invoke gets the Class object as receiver, which reflection ignores for a static
				// method.
				deviceId = (String)get.invoke(localClass, arrayOfObject);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (TextUtils.isEmpty(deviceId))
		{
			deviceId = getImei(context);
		}
		return deviceId;
	}

	public static int getVersionCode(Context context)
	{
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// 0 is returned when the package lookup fails.
		return 0;
	}
	
	public static int getCameraCount(){
		// Always returns 1; no camera hardware is queried.
		int cameraCounter = 1;
		return cameraCounter;
	}
}
