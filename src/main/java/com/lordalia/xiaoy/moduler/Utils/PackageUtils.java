package com.lordalia.xiaoy.moduler.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;

import java.io.File;

public class PackageUtils
{

	/**
	 * 检查签名是否相同
	 *
	 * @param apkFile
	 * @return
	 */
	public static final boolean isSameSignature(Context context, File apkFile)
	{
		PackageManager pm = context.getPackageManager();
		PackageInfo info;
		try
		{
			info = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (info == null)
				return false;

			PackageInfo installPackageInfo = pm.getPackageInfo(info.packageName, PackageManager.GET_SIGNATURES);
			if (installPackageInfo != null && info != null)
			{
				Signature[] sList = installPackageInfo.signatures;
				Signature[] mList = info.signatures;
				if (sList == null || mList == null)
					return false;
				if (sList.length != mList.length)
					return false;
				for (int i = 0; i < sList.length; i++)
				{
					if (!sList[i].equals(mList[i]))
						return false;
				}
			}
		} catch (NameNotFoundException e)
		{
			e.printStackTrace();
			return true;// 未安装
		}
		return true;
	}

	/**
	 * 判断应用是否已经安装
	 *
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static final boolean isPackageInstalled(Context context, String packageName)
	{
		PackageManager pm = context.getPackageManager();
		try
		{
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			return info != null;
		} catch (NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * Starts the package's launcher activity. False when it has none (not installed).
	 */
	public static boolean openApp(Context context, String packageName)
	{
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launcher == null)
		{
			return false;
		}
		launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(launcher);
		return true;
	}

	/**
	 * 获取应用程序版本号
	 *
	 * @return 未安装返回 0 <br>
	 *         获取成功返回版本号
	 */
	public static int getVersionCode(Context context, String packageName)
	{
		PackageManager pm = context.getPackageManager();
		try
		{
			return pm.getPackageInfo(packageName, 0).versionCode;
		} catch (NameNotFoundException e)
		{
			return 0;
		}
	}

	/**
	 * 获取应用程序版本号
	 *
	 * @return 未安装返回 0 <br>
	 *         获取成功返回版本号
	 */
	public static int getAppVersionCode(Context context)
	{
		PackageManager pm = context.getPackageManager();
		try
		{
			return pm.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e)
		{
			return 0;
		}
	}

	/**
	 * 获取应用程序版本名称
	 *
	 * @return 未安装返回 null <br>
	 *         获取成功返回版本名称
	 */
	public static String getVersionName(Context context, String packageName)
	{
		PackageManager pm = context.getPackageManager();
		try
		{
			return pm.getPackageInfo(packageName, 0).versionName;
		} catch (NameNotFoundException e)
		{
			return null;
		}
	}

}
