package com.xy51.libcommon.entity.gamedetail;

import java.io.Serializable;

/**
 * Data package that a game needs besides its APK.
 */
public class DataPackage implements Serializable {
    private String status;
    private GameDataPackage gameDataPackage;

    public String getStatus() {
        return status;
    }

    public GameDataPackage getGameDataPackage() {
        return gameDataPackage;
    }

    public static class GameDataPackage implements Serializable {
        private long size;
        private String name;
        private String decompressionDir;
        private String url;

        public long getSize() {
            return size;
        }

        public String getName() {
            return name;
        }

        public String getDecompressionDir() {
            return decompressionDir;
        }

        public String getUrl() {
            return url;
        }
    }
}
