package com.lordalia.xiaoy.mgr.download;

import android.os.StatFs;

import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.data.utils.MLog;

import java.io.File;

/**
 * This class provides methods to verify that sufficient space is available in
 * the standard place where Downloads are stored.
 */
public class StorageManager {

	/**
	 * Created lazily under the class lock. mStorageDir starts at XYConstants.DEF_DIR.
	 */
	private static StorageManager sSingleton = null;
	private File mStorageDir;
	/**
	 * the amount of downloaded bytes after which the available space is checked
	 * again.
	 */
	// 1M
	private static final int FREQUENCY_OF_CHECKS_ON_SPACE_AVAILABILITY = 1048576;
	/**
	 * number of bytes downloaded so far since the last time an attempt was made
	 * to check the status of available space. An attempt to check the space
	 * availability occurs whenever this value reaches the FREQUENCY_OF_CHECKS
	 * _ON _SPACE _AVAILABILITY threshold.
	 */
	private int mBytesDownloadedSinceLastCheckOnSpace = 0;

	private StorageManager() {
	}

	/**
	 * 单例模式获取存储管理对象
	 * 
	 * @return 返回存储管理对象
	 */
	public synchronized static StorageManager getInstance() {
		if (sSingleton == null) {
			sSingleton = new StorageManager();
			sSingleton.mStorageDir = new File(XYConstants.DEF_DIR);
		}
		return sSingleton;
	}

	/**
	 * Invoked each time data is transferred/received from a remote storage into
	 * a downloaded file. This method triggers a check whether the download
	 * partition is full. The check is triggered only if the number of bytes
	 * transferred since the last check reaches a predefined threshold.
	 * 
	 * @param path
	 *            the path to the downloaded file in to which data is being
	 *            downloaded
	 * @param deltaLength
	 *            incremental count on number of bytes transferred/received.
	 * @throws StopRequestException
	 *             if insufficient storage is available in the download
	 *             partition.
	 */
	public void verifySpaceBeforeWritingToFile(
	String path, long deltaLength) throws StopRequestException {

		// A real space check runs only once 1048576 bytes (1 MiB) have accumulated since the last
		// one. The += narrows each long delta to int.
		if (incrementBytesDownloadedSinceLastCheckOnSpace(deltaLength) >= FREQUENCY_OF_CHECKS_ON_SPACE_AVAILABILITY) {
			// DEF_DIR can change while running, so the cached directory is rebuilt before the
			// check.
			if (!XYConstants.DEF_DIR.equals(mStorageDir.getAbsolutePath())) {
				MLog.download("StorageManager verifySpaceBeforeWritingToFile def path changed!");
				sSingleton.mStorageDir = new File(XYConstants.DEF_DIR);
			}
			verifySpace(path, deltaLength);
		}
	}

	/**
	 * Checks whether the filesystem is available and has enough space to
	 * download a given size.
	 * 
	 * @param path
	 * @param deltaLength
	 * @throws StopRequestException
	 */
	public void verifySpace(String path,
			long deltaLength) throws StopRequestException {

		// Reset comes first, so even a check that throws starts a fresh 1 MiB count.
		resetBytesDownloadedSinceLastCheckOnSpace();
		if (path == null) {
			throw new IllegalArgumentException("path can't be null");
		}
		File dir = null;
		// A substring match on the default directory path decides which filesystem is examined.
		if (path.contains(mStorageDir.getAbsolutePath())) {
			dir = mStorageDir;
		} else {
			dir = new File(path);
		}

		if (dir != null) {
			findSpace(dir, deltaLength);
		} else {
			throw new IllegalStateException("invalid combination of  path: "
					+ path);
		}
	}

	/**
	 * Checks whether there is enough space available in the filesystem rooted
	 * at the given directory to write the given number of bytes.
	 * 
	 * @param root
	 *            the root directory of the filesystem to be examined
	 * @param bytes
	 *            the number of bytes intended to be written in the filesystem.
	 * @throws StopRequestException
	 *             if the default path is not available or the space is not
	 *             enough
	 */
	private synchronized void findSpace(File root, long bytes)
			throws StopRequestException {
		// Zero bytes skips even the mount check.
		if (bytes == 0) {
			return;
		}

		// 506 matches the status Task restarts once FileUtils.isDefaultLocationWritable() is true again. 104
		// means the space is short.
		if (!FileUtils.isDefaultLocationWritable()) {
			throw new StopRequestException(
					506, "SD卡没有挂载");
		}

		long availableSpaceInBytes = getAvailableBytesInFileSystemAtGivenRoot(root);
		// Only the bytes passed in this call are compared, not the accumulated count.
		if (availableSpaceInBytes < bytes) {
			throw new StopRequestException(
					104, "SD卡空间不足 ");
		}
	}

	/**
	 * Returns the number of bytes available in the Filesystem rooted at the
	 * given File.
	 * 
	 * @param root
	 *            the root of the filesystem to be examined
	 * @return the number of bytes available for use
	 */
	private long getAvailableBytesInFileSystemAtGivenRoot(File root) {
		StatFs stat = new StatFs(root.getPath());
		// put a bit of margin (in case creating the file grows the system by a
		// few blocks)

		long availableBlocks = (long) stat.getAvailableBlocks() - 4;
		long availableBytes = stat.getBlockSize() * availableBlocks;
		MLog.download("available space (in bytes) in filesystem rooted at: "
				+ root.getPath() + " is: " + availableBytes);
		return availableBytes;
	}

	/**
	 * Increments the number of bytes that have been downloaded since the last
	 * time a check was done on the available space.
	 * 
	 * @param value
	 *            the number of bytes that have since been downloaded
	 * @return the total number of bytes downloaded since the last check
	 */
	private synchronized int incrementBytesDownloadedSinceLastCheckOnSpace(
			long value) {
		mBytesDownloadedSinceLastCheckOnSpace += value;
		return mBytesDownloadedSinceLastCheckOnSpace;
	}

	/**
	 * resets the number of bytes downloaded since the last time a space check
	 * was done. This should be done when doing the periodic check for available
	 * space.
	 */
	private synchronized void resetBytesDownloadedSinceLastCheckOnSpace() {

		mBytesDownloadedSinceLastCheckOnSpace = 0;
	}
}
