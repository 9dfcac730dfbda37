package com.lordalia.xiaoy.mgr;

import com.lordalia.xiaoy.mgr.domain.AppSummary;

public interface ApkChangeListener {

    /**
     * install is true when the package was added and false when it was removed.
     */
    void onPackageChanged(AppSummary app, boolean install);
}
