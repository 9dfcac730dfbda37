package com.lordalia.xiaoy.mgr;

import com.lordalia.xiaoy.mgr.task.AppInfo2;

public interface ApkChangeListener {

    /**
     * install is true when the package was added and false when it was removed.
     */
    void onItemChanged(AppInfo2 pkgInfo, boolean install);
}
