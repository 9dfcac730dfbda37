/*
 * Holds one install task's item, current InstallStatus, wake lock and size figures; tasks compare
 * equal by item, which is how the enqueue step spots tasks already queued or running.
 */
package com.lordalia.lib.installer;

import android.os.PowerManager;

public final class TaskBean implements InstallEntry {
    public InstallItem item;
    InstallStatus status;
    // 操作锁
    PowerManager.WakeLock wakeLock;
    long previousLen;
    private long size;

    public TaskBean(InstallItem item) {
        // A new task starts in NULL until it is enqueued and moved to WAIT.
        this.status = InstallStatus.NULL;
        this.item = item;
    }

    @Override
    public final InstallItem getItem() {
        return item;
    }

    @Override
    public final void setSize(long size) {
        this.size = size;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (null == other) {
            return false;
        }
        if (!(other instanceof TaskBean)) {
            return false;
        }
        TaskBean another = (TaskBean) other;
        // Two tasks with null items are equal; otherwise InstallItem.equals decides, so name and
        // path must both match.
        if (this.item == null) {
            if (another.item != null) {
                return false;
            }
        } else if (!this.item.equals(another.item)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int prime = 31;
        int result = prime + (this.item == null ? 0 : this.item.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Only item, previousLen and size vary; the other fields in the text are fixed values.
        return "ManagerBean [" + "item=" + item + ", previousLen=" + previousLen + ", previousSpeedText="
                + null + ", previousSpeed=" + 0 + ", errorMsg=" + null + ", downloadStartTime="
                + 0 + ", size=" + size + "]";
    }
}
