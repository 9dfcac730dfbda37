package com.xy51.libcommon.entity.necessary;

import java.io.Serializable;
import java.util.List;

/**
 * Must-play games.
 */
public class InstallNecessaryGame implements Serializable {
    private int num;
    private List<NecesserryGameItem> items;

    public List<NecesserryGameItem> getItems() {
        return items;
    }

    public int getNum() {
        return num;
    }

    public static class NecesserryGameItem implements Serializable {
        private String caution;
        private String downloadUrl;
        private String engName;
        private String gameTypeId;
        private String id;
        private String imgPath;
        private String name;
        private String operate;
        private String operateId;
        private String operatePicUrl;
        private String packageName;
        private String size;
        private long sizeLong;
        private String smallLogoUrl;
        private int storeType;
        private String version;
        private String versionCode;

        public String getCaution() {
            return caution;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getEngName() {
            return engName;
        }

        public String getGameTypeId() {
            return gameTypeId;
        }

        public String getId() {
            return id;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getName() {
            return name;
        }

        public String getOperate() {
            return operate;
        }

        public String getOperateId() {
            return operateId;
        }

        public String getOperatePicUrl() {
            return operatePicUrl;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getSize() {
            return size;
        }

        public long getSizeLong() {
            return sizeLong;
        }

        public String getSmallLogoUrl() {
            return smallLogoUrl;
        }

        public int getStoreType() {
            return storeType;
        }

        public String getVersion() {
            return version;
        }

        public String getVersionCode() {
            return versionCode;
        }
    }
}
