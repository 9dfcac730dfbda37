package com.lordalia.lib.installer;

/**
 * The package file an InstallBean installs.
 */
public class InstallInfo {
    public String packageName;
    public String path;
    public String name;

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "InstallInfo [packageName=" + packageName + ", path=" + path + "]";
    }
}
