/*
 * Holds a flag and a search URL as Strings with getters and setters; the flag is text, so any
 * check on it compares strings.
 */
package com.lordalia.xiaoy.domain.entity.main;

import java.io.Serializable;

public class IsUpdateSearchFile implements Serializable {

    private String flag;
    private String searchUrl;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }
}
