/*
 * Adds a signature string to the platform package record; two records are equal when their package
 * names or their signatures match.
 */
package com.lordalia.xiaoy.mgr.domain;

import android.content.pm.PackageInfo;

/**
 * 应用的信息
 */
public class AppInfo extends PackageInfo {
    public String  signature;

    @Override
    public boolean equals(Object o) {
        if (o instanceof AppInfo) {
            AppInfo info = (AppInfo) o;
            return info.packageName.equals(this.packageName) || info.signature.equals(this.signature);
        } else {
            return false;
        }
    }
}
