package com.lordalia.xiaoy.res;

/**
 * One game of a category list, as the list item parser fills it.
 */
public class GameRes extends BaseResource {
    public String name;
    public String packageName;
    public String engName;
    public String version;
    public String downloadUrl;
    public String smallLogoUrl;
    public String imgPath;
    public String gameId;
    public String path;
    public int resourceType;
}
