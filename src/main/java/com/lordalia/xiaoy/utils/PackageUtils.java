package com.lordalia.xiaoy.utils;

import android.content.Context;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.mgr.AppInfo;

import java.util.List;

/**
 * The version-A name of moduler.Utils.PackageUtils, with the two calls it names differently.
 */
public class PackageUtils extends com.lordalia.xiaoy.moduler.Utils.PackageUtils {

	public static boolean isInstalled(Context context, String packageName) {
		return isPackageInstalled(context, packageName);
	}

	/** The user-installed apps InstalledAppsLoader has listed. */
	public static List<AppInfo> getLocalPackages() {
		return XYApp.getInstance().getInstalledApps();
	}
}
