package com.lordalia.xiaoy;

import android.os.Environment;

/**
 * The folders the version-A screens read and write: the phone's own storage, the storage chosen
 * as default for downloads (SelectDefaultStorageActivity changes it), the data cache that holds
 * search.cache, and the folder the splash pictures are downloaded to (StoragePaths.imageCacheDir).
 */
public final class AppPaths {
	/** Key under which DownloadManager counts the bytes still to be downloaded. */
	public static final String DOWNLOAD_TAG = "download";

	public static String phoneStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String phonePath = phoneStoragePath;
	public static String defaultStoragePath = phoneStoragePath;
	public static String cacheDirectory = XYConstants.XIAOY_DIR;
	public static String splashDir = StoragePaths.imageCacheDir;
}
