/*
 * Exposes a TabBarItem through getFocusView and a TopTabBarLayout through getTopTabBarLayout.
 */
package com.lordalia.xiaoy.listener;

import com.lordalia.xiaoy.ui.widget.TabBarItem;
import com.lordalia.xiaoy.ui.widget.TopTabBarLayout;

public interface TabBarProvider {
    TabBarItem getFocusView();

    TopTabBarLayout getTopTabBarLayout();
}
