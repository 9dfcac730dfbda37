package com.lordalia.lib.installer.mount;

import android.content.Context;

import com.lordalia.lib.config.ConfigManager;
import com.lordalia.lib.installer.storage.util.StorageUtils;

import java.io.File;

/**
 * Keeps a game's data on the removable storage: its folder there (MzwExMount/name) is bound over
 * the data path as root. 10000 when mounted.
 */
public final class SdcardMounter {
    public static final int SUCCESS = 10000;
    public static final int FAILED = 10001;

    private final Context context;
    private final ConfigManager configManager;

    public SdcardMounter(Context context, ConfigManager configManager) {
        this.context = context;
        this.configManager = configManager;
    }

    public static String toMountName(String path) {
        return path.replace("\\", "/").replaceAll("^/+|/+$", "").replace('/', '_');
    }

    public int mount(String gameId, String source) {
        try {
            StorageUtils.Storage storage = StorageUtils.getExternalStorage(context);
            if (storage == null) {
                return FAILED;
            }
            File target = new File(storage.path + "/MzwExMount/" + toMountName(source));
            target.mkdirs();
            new File(source).mkdirs();
            Process process = Runtime.getRuntime().exec(new String[] {"su", "-c",
                    "mount -o bind \"" + target.getAbsolutePath() + "\" \"" + source + "\""});
            if (process.waitFor() != 0) {
                return FAILED;
            }
            configManager.register(gameId, source, null);
            return SUCCESS;
        } catch (Throwable e) {
            e.printStackTrace();
            return FAILED;
        }
    }
}
