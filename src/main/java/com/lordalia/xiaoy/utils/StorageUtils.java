package com.lordalia.xiaoy.utils;

import android.content.Context;

import com.lordalia.xiaoy.AppPaths;

import java.io.File;
import java.util.List;

/**
 * The version-A screens' storage calls, handed on to StorageManager: the SD card is the mount
 * point other than the storage root, the storage paths are the scanned mount points.
 */
public final class StorageUtils {

	public static String getSdcardPath() {
		return StorageManager.getAlternateStoragePath();
	}

	public static boolean isSdcardAvailable() {
		return StorageManager.isExternalWritable();
	}

	public static List<String> getStoragePaths() {
		return StorageManager.getMountPoints();
	}

	/** Makes path the default storage now and, under "default_location", on later starts. */
	public static void setDefaultLocation(Context context, String path) {
		AppPaths.defaultStoragePath = path;
		PreferenceHelper.getInstance(context).putString("default_location", path);
	}

	public static void deleteFile(File file) {
		StorageManager.deleteRecursively(file);
	}
}
