package com.xy51.libcommon.entity.gamedetail;

import java.io.Serializable;
import java.util.List;

/**
 * Installed apps that the server knows as games (packageMarkAction_mark).
 */
public class PackageMark implements Serializable {
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity implements Serializable {
        private int packageType;
        private String appName;
        private String packageName;
        private GameDetail gameDetail;

        public int getPackageType() {
            return packageType;
        }

        public String getAppName() {
            return appName;
        }

        public GameDetail getGameDetail() {
            return gameDetail;
        }
    }
}
