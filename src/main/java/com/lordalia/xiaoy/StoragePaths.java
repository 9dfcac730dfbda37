/*
 * Builds directory paths under rootPath/xiaoy in init; the path fields stay null until init runs,
 * and each further call rebuilds all of them from the new root.
 */
package com.lordalia.xiaoy;

import java.io.File;

public abstract class StoragePaths {

    public static String  rootPath = null;
    private static String baseDir;
    public static String  tempDir;
    public static String  downloadDir;
    public static String  romDir;
    public static String  imageCacheDir;

    public static void init(final String rootPath) {
        StoragePaths.rootPath = rootPath;
        baseDir = StoragePaths.rootPath + File.separator + "xiaoy";

        tempDir = baseDir + File.separator + "temp";
        downloadDir = baseDir + File.separator + "downs";
        // For example, init("/sdcard") gives /sdcard/xiaoy/arcade/roms; the nested part uses a
        // literal slash rather than File.separator.
        romDir = baseDir + File.separator + "arcade/roms";
        String logDir = baseDir + File.separator + "log";

        imageCacheDir = baseDir + File.separator + "imagecache";
    }

    public static long timeout    = 1500;

    public static int  retryCount = 5;

    public static int  maxRedirects = 5;
}
