package com.lordalia.lib.installer.storage.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * The built-in shared storage and the removable one (SD card or USB), with their free space.
 */
public final class StorageUtils {
    public static final class Storage {
        public String path;
        public long availableSize;

        Storage(File root) {
            path = root.getAbsolutePath();
            StatFs stat = new StatFs(path);
            availableSize = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        }
    }

    public static boolean hasExternalStorage(Context context) {
        return getExternalStorage(context) != null;
    }

    /** The removable storage, or null when none is mounted. */
    public static Storage getExternalStorage(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null) {
                String path = dirs[i].getAbsolutePath();
                int end = path.indexOf("/Android/data/");
                return new Storage(new File(end > 0 ? path.substring(0, end) : path));
            }
        }
        return null;
    }

    /** The built-in shared storage, or null when it isn't mounted. */
    public static Storage getInternalStorage(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return new Storage(Environment.getExternalStorageDirectory());
    }
}
