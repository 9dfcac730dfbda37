/*
 * Adds an app name to Android's PackageInfo and treats two entries as equal when either their
 * package names or their app names match.
 */
package com.lordalia.xiaoy.mgr;

import android.content.pm.PackageInfo;

public class AppInfo extends PackageInfo {
    public String appName;

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof AppInfo) {
            AppInfo ai = (AppInfo) o;
            if (ai.packageName.equals(this.packageName) || ai.appName.equals(this.appName))
                result = true;
        }
        return result;
    }
}
