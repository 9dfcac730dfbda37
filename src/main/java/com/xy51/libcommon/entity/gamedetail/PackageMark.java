package com.xy51.libcommon.entity.gamedetail;

import java.io.Serializable;
import java.util.List;

public class PackageMark implements Serializable {
    private List<PackageMarkItem> items;

    public List<PackageMarkItem> getItems() {
        return items;
    }

    public static class PackageMarkItem implements Serializable {
        private int packageType;
        private String appName;
        private String packageName;
        private GameDetail gameDetail;

    }

}
