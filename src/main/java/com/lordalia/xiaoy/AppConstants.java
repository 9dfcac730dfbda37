/*
 * Holds app-wide settings and the storage folder paths that the app shares as static fields.
 * firstStartKey and isGuanChannel are computed once, when the class is first loaded, from
 * XiaoYApplication. initPaths must run before any folder field is read, since those fields stay
 * null until then. The three icon arrays are parallel: the same index in each gives one item's
 * focused, normal and selected image.
 */
package com.lordalia.xiaoy;

import com.lordalia.xiaoy.data.utils.DebugLog;

import java.io.File;

public abstract class AppConstants {
    /**
     * 4 × 1024 = 4096.
     */
    public static long bufferSize = 1024 * 4;
    public static long timeoutMillis = 1500;
    public static int retryCount = 5;
    /**
     * Appending the version code gives each app version its own key, e.g. version 12 gives
     * PRE_CURRENT_VERSION_IS_FIRST_START_12.
     */
    public static final String firstStartKey = "PRE_CURRENT_VERSION_IS_FIRST_START_"
            + XiaoYApplication.getVersionCode();

    public static String uuid = "";
    public static boolean unusedFlag = false;

    public static String basePath;
    public static String xiaoyDir;
    public static String tempDir;
    public static String downloadDir;
    public static String imageCacheDir;
    public static String romsDir;
    public static String logDir;
    public static String ypkIconDir;

    public static void initPaths(String base) {
        DebugLog.verbose("XYConstants.initPath path=" + base);
        basePath = base;
        // The older screens read the same folders under their XYConstants names.
        XYConstants.initPath(base);
        // Each folder sits under a xiaoy subfolder of base, e.g. base /sdcard gives
        // /sdcard/xiaoy/temp and /sdcard/xiaoy/arcade/roms.
        xiaoyDir = basePath + File.separator + "xiaoy";
        tempDir = xiaoyDir + File.separator + "temp";
        downloadDir = xiaoyDir + File.separator + "downs";
        romsDir = xiaoyDir + File.separator + "arcade/roms";
        logDir = xiaoyDir + File.separator + "log";
        imageCacheDir = xiaoyDir + File.separator + "imagecache";
        ypkIconDir = xiaoyDir + File.separator + "ypkicon";

        // The paths are assigned even when base does not exist, but folders are created only when
        // it does; mkdirs also makes missing parents, such as arcade for roms.
        if (new File(basePath).exists()) {
            File tmp = new File(tempDir);
            if (!tmp.exists()) {
                tmp.mkdirs();
            }

            File down = new File(downloadDir);
            if (!down.exists()) {
                down.mkdirs();
            }

            File roms = new File(romsDir);
            if (!roms.exists()) {
                roms.mkdirs();
            }

            File log = new File(logDir);
            if (!log.exists()) {
                log.mkdirs();
            }

            File imagecache = new File(imageCacheDir);
            if (!imagecache.exists()) {
                imagecache.mkdirs();
            }

            File ypkicon = new File(ypkIconDir);
            if (!ypkicon.exists()) {
                ypkicon.mkdirs();
            }

        }
    }

    /**
     * Evaluated once at class load, so later changes in XiaoYApplication do not reach this field.
     */
    public static boolean isGuanChannel = XiaoYApplication.isGuanChannel();

    static int[] focusIcons = {R.mipmap.minefocus, R.mipmap.mainfocus,
            R.mipmap.sortingfocus,
            R.mipmap.gbafocus, R.mipmap.somaticfocuse,
            R.mipmap.cinemasfocus,
            R.mipmap.mallfocus,
    };
    static int[] normalIcons = {R.mipmap.minenormal, R.mipmap.mainnormal,
            R.mipmap.sortingnormal,
            R.mipmap.gbanormal,
            R.mipmap.somaticnormal,
            R.mipmap.cinemasnormal,
            R.mipmap.mallnormal,
    };
    static int[] selectedIcons = { R.mipmap.minenormal_selected,
            R.mipmap.mainnormal_selected, R.mipmap.sortingnormal_selected,
            R.mipmap.gbanormal_selected,
            R.mipmap.somaticnormal,
            R.mipmap.cinemasnormal_selected,
            R.mipmap.mallnormal_selected,
    };

}
