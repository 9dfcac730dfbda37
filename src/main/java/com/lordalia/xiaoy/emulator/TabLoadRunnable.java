/*
 * Main-thread task posted by applyCategory that loads a tab only if the fragment is still visible
 * when it runs: the installed tab from the database through loadTabAsync, and any other tab from
 * the server through loadLabelPage.
 */
package com.lordalia.xiaoy.emulator;

import com.lordalia.xiaoy.res.GameCategoryTabRes;

final class TabLoadRunnable implements Runnable {
    private final GameCategoryTabRes tab;
    private EmulatorTabFragment fragment;

    TabLoadRunnable(EmulatorTabFragment fragment, GameCategoryTabRes tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public final void run() {
        if (fragment.visibleToUser) {
            if (fragment.isInstalledTab()) {
                fragment.loadTabAsync(tab);
            } else {
                fragment.loadLabelPage(tab);
            }
        }
    }
}
