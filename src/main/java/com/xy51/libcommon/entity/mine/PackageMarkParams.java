package com.xy51.libcommon.entity.mine;

import java.io.Serializable;
import java.util.List;

/**
 * Installed apps sent to packageMarkAction_mark.
 */
public class PackageMarkParams implements Serializable {
    private List<GameEntity> items;
    private int num;

    public void setItems(List<GameEntity> items) {
        this.items = items;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public static class GameEntity implements Serializable {
        private String appName;
        private String packageName;

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }
}
