/*
 * Holds a flag and a search URL as two strings, with plain getters and setters and no checks on
 * either value.
 */
package com.lordalia.xiaoy.res.noproguard;

public class IsUpdateSearchFile {
    private String flag;
    private String searchUrl;

    public String getFlag() {
        return flag;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

}
