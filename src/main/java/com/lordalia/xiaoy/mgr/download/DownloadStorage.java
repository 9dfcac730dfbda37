/*
 * Lazily created singleton that checks free storage for downloads. It counts the bytes written
 * since the last check. checkSpace compares the free blocks under the storage root, or under the
 * given path when that path lies outside the root, against the bytes needed. A shortage stops the
 * download with StopRequestException code 104, and an unwritable default location stops it with
 * 506.
 */
package com.lordalia.xiaoy.mgr.download;

import android.os.StatFs;

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;

import java.io.File;

/**
 * Monitors and Manages the Download Storage.
 */
public final class DownloadStorage {
    /**
     * Package-visible, so other download code can repoint file. getInstance sets file to
     * AppConstants.basePath when it first creates the instance.
     */
    static DownloadStorage instance = null;
    File file;
    /**
     * Bytes added since the last checkSpace call. It is stored as an int, and addBytes casts the
     * long sum back to int.
     */
    private int bytesWritten = 0;

    private DownloadStorage() {
    }

    public static synchronized DownloadStorage getInstance() {
        if (instance == null) {
            instance = new DownloadStorage();
            instance.file = new File(AppConstants.basePath);
        }
        return instance;
    }

    /**
     * Four blocks are held back from the free count. Example: with a block size of 4096 and 10
     * available blocks, (10 − 4) × 4096 = 24576 bytes are free, so a request for 30000 bytes
     * throws 104. A request for 0 bytes skips every check.
     */
    private synchronized void verifyFreeSpace(File file, long bytesRequired) throws StopRequestException {
        if (bytesRequired != 0) {
            if (!FileUtils.isDefaultLocationWritable()) {
                throw new StopRequestException(506, "SD卡没有挂载"); // 存储错误，无法获取存储空间
            }
            StatFs stat = new StatFs(file.getPath());
            long availableBlocks = stat.getAvailableBlocks() - 4L;
            if (stat.getBlockSize() * availableBlocks < bytesRequired) {
                throw new StopRequestException(104, "SD卡空间不足 "); // 存储遇到错误：没有足够的空间
            }
        }
    }

    private synchronized void resetCounter() {
        this.bytesWritten = 0;
    }

    final synchronized int addBytes(long bytes) {
        bytesWritten = (int) (((long) bytesWritten) + bytes);
        return bytesWritten;
    }

    /**
     * Resetting the counter first means it measures bytes written since this check, which is how
     * writeData spaces its checks about one megabyte apart.
     */
    public final void checkSpace(String filePath, long requiredMemory) throws StopRequestException {
        resetCounter();
        if (filePath == null) {
            throw new IllegalArgumentException("path can't be null");
        }
        File checkFile;
        if (filePath.contains(file.getAbsolutePath())) {
            checkFile = file;
        } else {
            checkFile = new File(filePath);
        }
        if (checkFile == null) {
            throw new IllegalStateException("invalid combination of  path: " + filePath);
        }
        verifyFreeSpace(checkFile, requiredMemory);
    }
}
