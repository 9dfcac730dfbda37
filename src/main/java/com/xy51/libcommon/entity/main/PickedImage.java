/*
 * Describes one image by its path, upload time, display order and hide flag, all kept as strings
 * with a getter and setter each; toString renders the four fields as a JSON-like object.
 */
package com.xy51.libcommon.entity.main;

import java.io.Serializable;

public class PickedImage implements Serializable {

    private String path;
    private String uptime;
    private String displayOrder;
    private String ifHide;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getIfHide() {
        return ifHide;
    }

    public void setIfHide(String ifHide) {
        this.ifHide = ifHide;
    }

    @Override
    public String toString() {
        // Every value is quoted, even displayOrder, so a null field prints as "null" and a path of
        // a.png gives "path":"a.png".
        return "{" +
                "\"path\":\"" + path + '\"' +
                "," +
                "\"uptime\":\"" + uptime + '\"' +
                "," +
                "\"displayOrder\":\"" + displayOrder + '\"' +
                "," +
                "\"ifHide\":\"" + ifHide + '\"' +
                '}';
    }
}
