/*
 * Mutable holder for a base directory path, from which InstallTask derives where package data is
 * copied.
 */
package com.lordalia.lib.installer.manifest;

public final class ManifestInfo {
    public String baseDir;

    public final void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }
}
