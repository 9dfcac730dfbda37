/*
 * Describes an app offered remotely by its package name, package type, icon URL and app name, with
 * a nested RemoteAppInfo holding its game detail. It is Serializable with a fixed
 * serialVersionUID, so RemoteAppInfo must also be serializable for an instance with a non-null
 * gameDetail to be written.
 */
package com.lordalia.xiaoy.res.noproguard;

import java.io.Serializable;

public class RemoteApp implements Serializable {
    private static final long serialVersionUID = 8503256716934890396L;

    private String packageName;
    private String packageType;
    private String iconUrl;
    private String appName;
    private RemoteAppInfo gameDetail;


    public String getAppName() {
        return appName;
    }


    /**
     * Returns the held object itself, not a copy; it is null until setGameDetail is called.
     */
    public RemoteAppInfo getGameDetail() {
        return gameDetail;
    }


    public String getIconUrl() {
        return iconUrl;
    }


    public String getPackageName() {
        return packageName;
    }


    public String getPackageType() {
        return packageType;
    }


    public void setAppName(String appName) {
        this.appName = appName;
    }


    public void setGameDetail(RemoteAppInfo gameDetail) {
        this.gameDetail = gameDetail;
    }


    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

}
