package com.xy51.libcommon.entity.update;

import java.io.Serializable;

/**
 * App update answer: isUpdate "Y" and isForce "1" for a forced update.
 */
public class UpdateInfo implements Serializable {
    private String isUpdate;
    private String isForce;
    private String version;
    private String note;
    private String updateUrl;

    public String getIsForce() {
        return isForce;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getNote() {
        return note;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getVersion() {
        return version;
    }
}
