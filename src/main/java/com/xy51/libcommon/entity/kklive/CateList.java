/*
 * Holds a return code and a list of CateUnit entries, both read-only here.
 */
package com.xy51.libcommon.entity.kklive;

import java.util.List;

public class CateList {
    private int rc;
    private List<CateUnit> cataList;

    public List<CateUnit> getCataList() {
        return cataList;
    }

    public int getRc() {
        return rc;
    }
}
