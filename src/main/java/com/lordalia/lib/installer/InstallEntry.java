/*
 * Exposes a task's install item and lets an installer record its size.
 */
package com.lordalia.lib.installer;

public interface InstallEntry {
    InstallItem getItem();

    void setSize(long size);
}
