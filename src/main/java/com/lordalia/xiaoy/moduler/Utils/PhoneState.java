package com.lordalia.xiaoy.moduler.Utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lordalia.xiaoy.data.utils.DebugLog;
import com.xy51.libcommon.util.PreferenceHelper;

import java.util.UUID;

public class PhoneState
{

	private static PhoneState instance;
	private TelephonyManager telephonyManager;
	private Context context;

	private PhoneState(Context context)
	{
		this.context = context;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static PhoneState getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new PhoneState(context);
		}
		return instance;
	}

	public String getPhoneId()
	{
		String deviceId = telephonyManager.getDeviceId();
		if (TextUtils.isEmpty(deviceId))
		{
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if ("9774d56d682e549c".equals(deviceId))
			{
				deviceId = "";
			}
		}
		if (TextUtils.isEmpty(deviceId) || "0".equals(deviceId))
		{
			PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
			deviceId = preferenceHelper.getString("PHONE_STATE_ID", "");
			if (TextUtils.isEmpty(deviceId))
			{
				deviceId = UUID.randomUUID().toString();
				preferenceHelper.setString("PHONE_STATE_ID", deviceId);
			}
		}
		DebugLog.info("PhoneState.getPhoneId() androidId = " + deviceId);

		return deviceId.length() > 15 ? deviceId.substring(0, 15) : deviceId;
	}

	public static String getModel()
	{
		return android.os.Build.MODEL;
	}


}
