/*
 * Holds display and version details of one application package: name, package name, size, icon,
 * one-line description, version, permission list and a status code that starts at 8. Values arrive
 * through setters, but only name, package name, size and icon can be read back, and nothing here
 * changes the status. Two summaries count as the same app when their package names are equal, so
 * an entry can be looked up in a list by a summary built from a package name alone.
 */
package com.lordalia.xiaoy.mgr.domain;

import android.graphics.drawable.Drawable;

import java.util.List;

public class AppSummary {
    /**
     * 应用程序名称
     */
    private String  name;
    /**
     * 包名
     */
    private String  packageName;
    /**
     * 安装包的大小
     */
    private long    size;
    /**
     * 安装包的图标
     */
    private Drawable icon;
    /**
     * 应用的一句话描述
     */
    private String  title;
    /**
     * 当前的版本名称
     */
    private String  versionName;
    /**
     * 当前版本号
     */
    private int     versionCode;
    /**
     * 当前任务的状态信息
     */
    private int     status=8;
    /**
     * 应用程序所需要的权限
     */
    private List<String> permissions;

    /**
     * Leaves packageName null; equals then throws NullPointerException when comparing with any
     * other AppSummary, so comparable summaries need the package-name constructor.
     */
    public AppSummary() {

    }

    /**
     * @param packageName 包名
     */
    public AppSummary(String packageName) {
        this.packageName = packageName;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }


    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o != null && o instanceof AppSummary) {
            AppSummary other = (AppSummary) o;
            // Only the package name decides equality; name, size, version and icon may differ
            // between equal summaries.
            return this.getPackageName().equals(other.getPackageName());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Appends name and package name to Object's default class-and-hash text.
        return super.toString() + " name=" + name + " packagName=" + packageName;
    }
}
