/*
 * Identifies a package to install by a name and a file path; two items are equal when both fields
 * match.
 */
package com.lordalia.lib.installer;

public final class InstallItem {
    public String name;
    public String path;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof InstallItem) {
            InstallItem another = (InstallItem) other;
            if (name.equals(another.name) && path.equals(another.path)) {
                return true;
            }
        }
        return false;
    }
}
