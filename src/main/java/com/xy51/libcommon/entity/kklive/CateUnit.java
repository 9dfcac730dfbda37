/*
 * Read-only pair of a numeric id and a name.
 */
package com.xy51.libcommon.entity.kklive;

public class CateUnit {
    private int cataId;
    private String cataName;

    public int getCataId() {
        return cataId;
    }

    public String getCataName() {
        return cataName;
    }
}
