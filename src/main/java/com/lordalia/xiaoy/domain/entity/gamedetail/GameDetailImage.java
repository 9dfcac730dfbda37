/*
 * Describes one screenshot in GameDetail's img list, with path, upload time, display order and a
 * hide flag, all held as Strings with getters and setters.
 */
package com.lordalia.xiaoy.domain.entity.gamedetail;

import java.io.Serializable;

public class GameDetailImage implements Serializable {

    private String path; // 图片路径
    private String uptime; // 上传时间
    /**
     * A String, so compare it as text such as "1" or "2" rather than as a number.
     */
    private String displayOrder; // 如displayOrder为1，表示tv的主推，并且默认第一个显示的轮播图也为此图;2 表示box上面的主推
    private String ifHide; //是否要隐藏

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
