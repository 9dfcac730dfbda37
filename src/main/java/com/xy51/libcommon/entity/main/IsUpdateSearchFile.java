package com.xy51.libcommon.entity.main;

import java.io.Serializable;

/**
 * Whether the local search file must be fetched again.
 */
public class IsUpdateSearchFile implements Serializable {
    private String flag;
    private String searchUrl;

    public String getFlag() {
        return flag;
    }

    public String getSearchUrl() {
        return searchUrl;
    }
}
