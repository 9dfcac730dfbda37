/*
 * Describes one image by path, upload time, display order and hide flag, all Strings. It has the
 * same fields and accessors as GameDetailImage but is a separate type.
 */
package com.lordalia.xiaoy.domain.entity.main;

import java.io.Serializable;

public class PickedImage implements Serializable {

    private String path;
    private String uptime;
    /**
     * Text, so sorting by it puts "10" before "2" unless it is parsed first.
     */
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
}
