package com.lordalia.xiaoy.mgr;

import com.lordalia.xiaoy.mgr.domain.AppSummary;
import com.lordalia.xiaoy.mgr.task.AppInfo2;

public interface ApkChangeListener {

    /**
     * install is true when the package was added and false when it was removed.
     */
    default void onPackageChanged(AppSummary app, boolean install) {
    }

    /**
     * The same news in the form InstalledAppManager's receiver sends it.
     */
    default void onItemChanged(AppInfo2 app, boolean install) {
    }
}
