/*
 * Chooses and prepares the app's storage root, then derives resource file locations from it.
 * initStorage must run first. It scans mount points and picks primary external storage, a USB
 * mount remembered in preferences, or the internal files directory. It passes that root to the
 * inherited init and builds the temp, download and ROM directory fields that the naming methods
 * rely on. Mount points come from /proc/mounts and vold.fstab and are deduplicated by filesystem
 * statistics. The remaining helpers size, format, copy and delete files.
 */
package com.lordalia.xiaoy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.m;
import android.text.TextUtils;

import com.lordalia.xiaoy.StoragePaths;
import com.lordalia.xiaoy.res.ResourceType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

public final class StorageManager extends StoragePaths {
	/**
	 * Built by initStorage from the inherited tempDir and downloadDir paths. Both stay null until
	 * then, so getResourceFile and getDownloadingTempFile need initStorage to have run.
	 */
	private static File tempDir2;
	private static File storageDir;

	/**
	 * Holds writable, distinct mount points from the last scanMountPoints. getMountPoints returns
	 * a fresh copy on each call.
	 */
	private static List<String> mountPoints;
	/**
	 * Holds the package-directory paths recorded by initStorage. reportUnownedFiles excludes
	 * these.
	 */
	private static List<String> packagePaths;

	static {
		mountPoints = new ArrayList();
		packagePaths = new ArrayList();
	}

	/**
	 * Sums file lengths recursively. A folder that cannot be listed, or a plain file, adds 0.
	 */
	public static long getDirSize(File dir) {
		long size = 0L;
		File[] files = dir.listFiles();
		if (files == null) {
			return size;
		}
		for (int i = 0;; i++) {
			if (i >= files.length) {
				return size;
			}
			if (files[i].isDirectory()) {
				size = size + getDirSize(files[i]);
			} else {
				size += files[i].length();
			}
		}
	}

	public static File getResourceFile(String resourceName, Long type) {
		// Recreates the download directory if it has been removed since initStorage.
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}
		File file;
		// XIAOY resources keep their bare name in the download directory. Other types get an
		// extension by type: for "abc", ARCADEGAME gives romDir/abc.zip, FCGAME gives
		// downloadDir/abc.zip, YPK gives abc.ypk, and anything else gives abc.apk.
		if (type == ResourceType.XIAOY.value) {
			file = new File(storageDir, resourceName);
		} else {
			StringBuffer nameBuffer = new StringBuffer();
			nameBuffer.append(resourceName).append(".");

			if (type == ResourceType.ARCADEGAME.value) {
				nameBuffer.append("zip");
				file = new File(new File(romDir), nameBuffer.toString());
			} else if (type == ResourceType.FCGAME.value) {
				nameBuffer.append("zip");
				file = new File(storageDir, nameBuffer.toString());
			} else if (type == ResourceType.YPK.value) {
				nameBuffer.append("ypk");
				file = new File(storageDir, nameBuffer.toString());
			} else {
				nameBuffer.append("apk");
				file = new File(storageDir, nameBuffer.toString());
			}
		}
		return file;
	}

	public static File getDownloadingTempFile(String source, Long type, String perfix) {
		File file = null;
		// Returns null when source is null, when perfix is empty, or when the chosen directory is
		// not writable. Source is only checked for null.
		if ((source != null) && (!TextUtils.isEmpty(perfix))) {
			if (!tempDir2.exists()) {
				tempDir2.mkdirs();
			}
			if (type.equals(ResourceType.ARCADEGAME.value)) {
				File dir = new File(romDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				if (!dir.canWrite()) {
					Logger2.logError("getDownloadingTempFile " + dir.getAbsolutePath() + " can no write!!");
				} else {
					file = new File(dir, perfix + ".tmp");
				}
			} else if ((tempDir2.canWrite()) && (!TextUtils.isEmpty(getExternalPath()))) {
				if (type.equals(ResourceType.FCGAME.value)) {
					file = new File(tempDir2, String.format("%s.tmp", new Object[] { perfix }));
				} else {
					file = new File(tempDir2, String.format("%s.%s.tmp", new Object[] { perfix, "apk" }));
				}
			}
		}
		return file;
	}

	/**
	 * 将inputStream读取成一个文件
	 */
	public static File writeStreamToFile(String storageDir, String fileName, InputStream inputStream) {
		File file = null;
		FileOutputStream fos = null;
		try {
			File dirFile = new File(storageDir);
			if (!dirFile.exists()) {
				// mkdir creates only the last level, so the parent directory must already exist.
				dirFile.mkdir();
			}
			// The name is appended with no separator, so storageDir must end with one: "/data/x/"
			// plus "a.zip" gives "/data/x/a.zip".
			storageDir += fileName;
			File target = new File(storageDir);
			target.createNewFile();
			// the file is only returned once it could be created
			file = target;
			fos = new FileOutputStream(file);

			int len = 0;
			// Copies in 4 KB chunks until read returns -1. The input stream is not closed here, so
			// the caller keeps ownership of it.
			byte[] temp = new byte[1024 * 4];

			while ((len = inputStream.read(temp)) != -1) {
				fos.write(temp, 0, len);
			}
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			if (file != null) {
				file.delete();
			}
			file = null;
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	public static String formatSize(long bytes) {
		StringBuilder builder = new StringBuilder();
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);
		// Integer division picks the largest binary unit that holds at least one whole unit. The
		// value is printed with exactly two locale-formatted decimals: 1610612736 gives 1.50G, and
		// 500 gives 0.49K.
		if (1L <= bytes / 1073741824L) {
			builder.append(numberFormat.format(bytes / 1073741824F));
			builder.append("G");
		} else if (1L <= bytes / 1048576L) {
			builder.append(numberFormat.format(bytes / 1048576F));
			builder.append("M");
		} else {
			builder.append(numberFormat.format(bytes / 1024F));
			builder.append("K");
		}
		return builder.toString();
	}

	/**
	 * Re-roots sourceDir under destDir, starting from the first matching segment. For "/a/b/c" and
	 * "/mnt" where /mnt/b exists, the segments are "", "a", "b", "c". start grows to 1 and then to
	 * 3, the substring is "b/c", and "/mnt/b/c" is returned if it exists.
	 */
	public static String findExistingSubpath(String sourceDir, String destDir) {
		String result = null;
		String[] segments = sourceDir.split("/");
		String matchedSegment = null;
		int start = 0;
		// first path segment that also exists directly under destDir
		for (int i = 0; i < segments.length; i++) {
			if ((!TextUtils.isEmpty(segments[i])) && (new File(destDir + "/" + segments[i]).exists())) {
				matchedSegment = segments[i];
				break;
			}
			// start stays just past each skipped segment and its slash, so substring(start) begins
			// at the matched segment.
			start += segments[i].length() + 1;
		}
		// Returns null when no segment matched or when the re-rooted candidate does not exist.
		if (!TextUtils.isEmpty(matchedSegment)) {
			String subPath = sourceDir.substring(start);
			String candidate = destDir + "/" + subPath;
			if (new File(candidate).exists()) {
				result = candidate;
			}
		}
		return result;
	}

	public static List<String> getMountPoints() {
		return new ArrayList(mountPoints);
	}

	public static void initStorage(Context context) {
		scanMountPoints();
		boolean storageReady;
		// Primary external storage wins when it is mounted and writable; choosing it also clears
		// the stored USB preference.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			File externalDir = new File(externalPath);
			if ((externalDir.exists()) && (externalDir.canWrite())) {
				storageReady = true;
				init(externalPath);
				PreferenceHelper.getInstance(context).putBoolean("PRE_KEY_USER_USB_STOGAGE", false);
			} else {
				storageReady = false;
			}
		} else {
			storageReady = false;
		}

		// The first mount point containing "usb" is used only when external storage failed and the
		// stored preference asks for USB. Otherwise the internal files directory becomes the root.
		boolean useUsbStorage = PreferenceHelper.getInstance(context).getBoolean("PRE_KEY_USER_USB_STOGAGE", false);
		if ((!storageReady) && (useUsbStorage) && (findUsbMountPoint() != null)) {
			storageReady = true;
			init(findUsbMountPoint());
		}
		if (!storageReady) {
			init(context.getFilesDir().getAbsolutePath());
		}

		// These fields are built from paths that init has just set, so they must come after the
		// root is chosen.
		tempDir2 = new File(tempDir);
		if (!tempDir2.exists()) {
			tempDir2.mkdirs();
		}
		storageDir = new File(downloadDir);
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}
		File romDir2 = new File(romDir);
		if (!romDir2.exists()) {
			romDir2.mkdirs();
		}

		// Only when the root lies inside internal storage: each created directory and its parents
		// up to the package directory are collected, and each is passed with "705" to a.a.
		if (isInternalStorage(context)) {
			collectPackagePaths(tempDir2, packagePaths, context);
			collectPackagePaths(storageDir, packagePaths, context);
			collectPackagePaths(romDir2, packagePaths, context);

			for (String path : packagePaths) {
				android.support.v4.app.a.a("705", path);
			}

		}
	}

	public static void reportUnownedFiles(Context context, File file) {
		// Acts only on paths containing the package name. The file and its parents are collected,
		// entries recorded by initStorage are dropped, and each remaining path is passed to a.a:
		// "705" for a directory, "604" for a file. Paths that no longer exist are skipped.
		if (file.getAbsolutePath().contains(context.getPackageName())) {
			ArrayList<String> packagePathList = new ArrayList();
			collectPackagePaths(file, packagePathList, context);
			for (String path : packagePaths) {
				packagePathList.remove(path);
			}
			for (String path : packagePathList) {
				if (new File(path).isDirectory()) {
					android.support.v4.app.a.a("705", path);
				} else if (new File(path).isFile()) {
					android.support.v4.app.a.a("604", path);
				}
			}
		}
	}

	public static void deleteRecursively(File file, m listener) {
		// Continues only when listener is null or listener.c() returns true. The check repeats at
		// every level, so a false result stops descent into further entries.
		if ((listener == null) || (listener.c())) {
			if (file.isFile()) {
				long length = file.length();
				String name = file.getName();
				if (file.delete()) {
					if (listener == null) {
						return;
					}
				}
			} else {
				File[] children = file.listFiles();
				if (children != null) {
					for (File child : children) {
						deleteRecursively(child, listener);
					}
				}
				// The directory is deleted after its children, because File.delete fails on a
				// non-empty directory.
				file.delete();
			}
		}
	}

	// adds the file and its parents up to the package directory
	private static void collectPackagePaths(File file, List<String> paths, Context context) {
		// Stops at a path without the package name, at the filesystem root, or before the
		// directory named exactly like the package. For package com.app and file /s/com.app/a/b,
		// it adds /s/com.app/a/b and /s/com.app/a.
		do {
			String path = file.getAbsolutePath();
			if (!path.contains(context.getPackageName())) {
				return;
			}
			if (paths == null) {
				return;
			}
			if (!paths.contains(path)) {
				paths.add(path);
			}
			file = file.getParentFile();
		} while ((file != null) && (!file.getName().equals(context.getPackageName())));
	}

	public static String getAlternateStoragePath() {
		// With two or more mount points, returns the first one that differs from the current root.
		// Otherwise it returns an empty string.
		if (getMountPoints().size() > 1) {
			for (int i = 0;; i++) {
				if (i >= getMountPoints().size()) {
					break;
				}
				if (!getMountPoints().get(i).equals(getExternalPath())) {
					return getMountPoints().get(i);
				}
			}
		}
		return "";
	}

	public static void deleteRecursively(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] children = file.listFiles();
				for (int i = 0; children != null && i < children.length; i++) {
					deleteRecursively(children[i]);
				}
			}
			// Runs for files too; a second delete of an already removed file just returns false.
			file.delete();
		}
	}

	public static boolean isInternalStorage(Context context) {
		// True when the root path contains the internal files directory path, as happens after
		// initStorage's last fallback. An empty root gives false.
		return getExternalPath().contains(context.getFilesDir().getAbsolutePath());
	}

	@SuppressLint("DefaultLocale")
	public static boolean isUsbPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		// A case-insensitive substring test, so "/mnt/USB_drive" returns true.
		return path.toLowerCase().contains("usb");
	}

	public static boolean isExternalWritable() {
		if (TextUtils.isEmpty(getExternalPath())) {
			return false;
		}
		File file = new File(getExternalPath());
		return file.canWrite();
	}

	@SuppressLint("DefaultLocale")
	public static boolean isSdcardPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		return path.toLowerCase().contains("sdcard");
	}

	public static String getExternalPath() {
		// An unset root and a bare "/" both map to an empty string, which callers treat as no
		// usable external path.
		if (TextUtils.isEmpty(rootPath)) {
			return "";
		}
		if (rootPath.equals(File.separator)) {
			return "";
		}
		return rootPath;
	}

	public static void removeMountPoint(String path) {
		if (mountPoints.contains(path)) {
			mountPoints.remove(path);
		}
	}

	public static void scanMountPoints() {
		// Paths containing "sdcard" go to vold_del and all others to vold_add. vold_del is merged
		// first, so an sdcard path wins deduplication over another alias of the same volume.
		List<String> vold_del = new ArrayList<String>(10);
		List<String> vold_add = new ArrayList<String>(10);
		try {
			File vold = new File("/proc/mounts");
			if (vold.exists()) {
				Scanner scanner = new Scanner(vold);
				while (scanner.hasNext()) {
					String line = scanner.nextLine();
					// Only vold block devices count; the second space-separated field of such a
					// line is the mount point.
					if (line.startsWith("/dev/block/vold/")) {
						String[] lineElements = line.split(" ");
						String element = lineElements[1];
						if (!vold_del.contains(element) && !vold_add.contains(element)) {
							if (element.contains("sdcard")) {
								vold_del.add(element);
							} else {
								vold_add.add(element);
							}
						}
					}
				}
				scanner.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			File vold = new File("/system/etc/vold.fstab");
			if (vold.exists()) {
				Scanner scanner = new Scanner(vold);
				while (scanner.hasNext()) {
					String line = scanner.nextLine();
					if (line.startsWith("dev_mount")) {
						String[] lineElements = line.split(" ");
						if (lineElements.length >= 2) {
							// The third field of a dev_mount line is the mount point, and anything
							// from a colon on is cut, so "x:y" becomes "x".
							String element = lineElements[2];
							if (element.contains(":")) {
								element = element.substring(0, element.indexOf(":"));
							}
							if (!vold_del.contains(element) && !vold_add.contains(element)) {
								if (element.contains("sdcard")) {
									vold_del.add(element);
								} else {
									vold_add.add(element);
								}
							}
						}
					}
				}
				scanner.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<String> tmp = new ArrayList<String>();
		tmp.addAll(vold_del);
		tmp.addAll(vold_add);

		List<String> paths = new ArrayList<String>(10);
		List<String> vold_fin = new ArrayList<String>(10);

		// mount points with identical block statistics are treated as the same volume
		for (String str : tmp) {
			try {
				File file = new File(str);
				// Missing, non-directory and non-writable paths are skipped, and a StatFs error
				// drops only that entry.
				if (!file.exists() || !file.isDirectory() || !file.canWrite())
					continue;
				StatFs statfs = new StatFs(file.getAbsolutePath());
				StringBuffer sb = new StringBuffer("[");

				long blockSize = statfs.getBlockSize();
				long availableBlocks = statfs.getAvailableBlocks();
				long blockCount = statfs.getBlockCount();
				// The key has the form [4096|1200|5000]: block size, available blocks, then total
				// blocks.
				sb.append(blockSize).append("|").append(availableBlocks).append("|").append(blockCount);
				sb.append("]");
				if (!paths.contains(sb.toString())) {
					paths.add(sb.toString());
					file = new File(str);
					if (file.exists() && file.canWrite()) {
						vold_fin.add(str);
					}
				}
			} catch (Exception e) {
				continue;
			}
		}

		tmp.clear();
		// Previous mount points are replaced only after both sources have been read and
		// deduplicated.
		mountPoints.clear();

		for (String local : vold_fin) {
			if (vold_fin.contains(local)) {
				mountPoints.add(local);
			}
		}

	}

	@SuppressLint("DefaultLocale")
	private static String findUsbMountPoint() {
		String usbPath = null;
		// Scans only when no mount points are known. Returns the first entry containing "usb" in
		// any case, or null if there is none.
		if (mountPoints.size() == 0) {
			scanMountPoints();
		}
		for (String str : mountPoints) {
			if (str.toLowerCase(Locale.getDefault()).contains("usb")) {
				usbPath = str;
				break;
			}
		}
		return usbPath;
	}
}
