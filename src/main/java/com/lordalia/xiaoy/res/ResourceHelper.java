package com.lordalia.xiaoy.res;

/**
 * One image of a game detail, as GameDetailParser fills it from the "img" array.
 */
public final class ResourceHelper
{
    public String path;
    public String uptime;
    public String displayOrder;
    public String ifHide;
}
