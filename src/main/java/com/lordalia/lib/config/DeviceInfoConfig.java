/*
 * Gathers device and app facts once, as strings, and registers them with ConfigManager under fixed
 * keys. put does nothing, so values changed through set stay in memory only.
 */
package com.lordalia.lib.config;

import android.content.Context;

/**
 * 设备信息 放入到配置管理器
 */
public final class DeviceInfoConfig implements ConfigListener
{
	private Context context;

	private ConfigManager manager;

	public DeviceInfoConfig(Context context, ConfigManager manager)
	{
		this.context = context;
		this.manager = manager;
	}

	@Override
	public final void load()
	{
		String brand = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		String version = String.valueOf(GeneralUtils.getVersionCode(context));
		String sysversion = String.valueOf(android.os.Build.VERSION.SDK_INT);
		String cpu = GeneralUtils.getCpuPlatform();
		String density = String.valueOf(GeneralUtils.getDensityDpi(context));
		// hasSensor gives 1 or 0, so this key holds "1" or "0".
		String sensor = String.valueOf(GeneralUtils.hasSensor(context));
		String camera = String.valueOf(GeneralUtils.getCameraCount());
		// Falls back from the Android ID to the serial number property, then to the phone or Wi-Fi
		// identifier; see GeneralUtils.getDeviceId2.
		String deviceId = GeneralUtils.getDeviceId2(context);

		manager.register("brand", brand, this);
		manager.register("model", model, this);
		manager.register("mzwversion", version, this);
		manager.register("sysversion", sysversion, this);
		manager.register("cpu", cpu, this);
		manager.register("density", density, this);
		manager.register("sensor", sensor, this);
		manager.register("camera", camera, this);
		manager.register("deviceid", deviceId, this);
	}

	@Override
	public final void put(String key, Object value)
	{
	}
}
