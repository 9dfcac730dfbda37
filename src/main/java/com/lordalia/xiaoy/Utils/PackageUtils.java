/*
 * Wraps PackageManager lookups about packages. compareSignatures reads the signatures of an
 * archive file, finds the installed package with the same name and compares the two signature
 * arrays slot by slot. The other methods look up an installed package by name and return whether
 * it exists, its version code or its version name. They fall back to false, 0 or null when the
 * package is not installed.
 */
package com.lordalia.xiaoy.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;

public class PackageUtils {

	/**
	 * 比较安装包与已安装应用的签名
	 * @param context
	 * @param path 安装包文件
	 */
	public static final boolean compareSignatures(Context context, File path) {
		PackageManager pm = context.getPackageManager();
		PackageInfo installPackageInfo = null;
		PackageInfo unInstallPackageInfo = null;
		try {
			// Reading the archive yields null when the file cannot be parsed, and the installed
			// lookup is then skipped.
			unInstallPackageInfo = pm.getPackageArchiveInfo(path
					.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (unInstallPackageInfo != null) {
				installPackageInfo = pm.getPackageInfo(
						unInstallPackageInfo.packageName,
						PackageManager.GET_SIGNATURES);
			}
			// The result is false only when both sides are found and signatures are missing on
			// either side, differ in count, or differ at some index; an unreadable archive or a
			// package that is not installed leads to true.
			if (installPackageInfo != null && unInstallPackageInfo != null) {
				Signature[] insSig = installPackageInfo.signatures;
				Signature[] uninsSig = unInstallPackageInfo.signatures;
				if (insSig == null || uninsSig == null) return false;
				if (insSig.length != uninsSig.length) return false;
				// Comparison is by position, so the same signatures in a different order count as
				// unequal.
				for (int i = 0; i < insSig.length; i++) {
					if (!insSig[i].equals(uninsSig[i])) {
						return false;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * 应用是否已安装
	 * @param context
	 * @param packageName
	 */
	public static final boolean isAppInstalled(Context context, String packageName) {

		boolean isInstalled=false;

		PackageManager packageManager = context.getPackageManager();
		try {
			// An uninstalled package raises NameNotFoundException, which leaves isInstalled false.
			PackageInfo pInfo =packageManager.getPackageInfo(packageName, 0);
			if(pInfo != null){
				isInstalled = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return isInstalled;
	}
	/**
	 * 获取应用的VersionCode
	 * @param context
	 * @param packageName
	 */
	public static int getAppVersionCode(Context context, String packageName){

		int versionCode = 0;
			String packageNameString = packageName;

			PackageManager packageManager = context.getPackageManager();
			
			PackageInfo pInfo = null;
			try {
				pInfo = packageManager.getPackageInfo(packageNameString, 0);				
				// Stays 0 when the lookup throws, so 0 means either not installed or a real code
				// of 0.
				versionCode = pInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
			}

		return versionCode;
	}

	/**
	 * 获取应用的VersionName
	 * @param context
	 * @param packageName
	 */
	public static String getAppVersionName(Context context, String packageName){
		String versionName = null;

		String packageNameString = packageName;

		PackageManager packageManager = context.getPackageManager();
		
		PackageInfo pInfo = null;
		try {
			pInfo = packageManager.getPackageInfo(packageNameString, 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

}
