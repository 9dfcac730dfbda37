/*
 * Bundles a list of installed apps with a count; num is set on its own, and nothing here keeps it
 * equal to the size of items.
 */
package com.lordalia.xiaoy.res.noproguard;

import com.lordalia.xiaoy.mgr.AppInfo;

import java.util.List;

public class InstallApps {
    private List<AppInfo> items;
    private int num;

    public List<AppInfo> getItems() {
        return items;
    }

    public int getNum() {
        return num;
    }

    public void setItems(List<AppInfo> items) {
        this.items = items;
    }

    public void setNum(int num) {
        this.num = num;
    }


}
