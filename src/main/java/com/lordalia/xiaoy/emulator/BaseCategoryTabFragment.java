/*
 * Base class for category tab fragments. Subclasses implement applyCategory. The tab selected by a
 * hosting EmulatorCategoryActivity is compared with the fragment's own currentTab to tell whether
 * the category being shown is stale.
 */
package com.lordalia.xiaoy.emulator;

import android.os.Bundle;

import com.lordalia.xiaoy.res.GameCategoryTabRes;
import com.lordalia.xiaoy.ui.EmulatorCategoryActivity;
import com.lordalia.xiaoy.view.GridFocusLayout;

public abstract class BaseCategoryTabFragment extends LazyFragment {
    protected GameCategoryTabRes currentTab;
    boolean tabChanged;
    GridFocusLayout tabPanel;

    protected abstract void applyCategory(GameCategoryTabRes tab);

    /**
     * Declared final so subclasses cannot override it; it only delegates to the superclass.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null when the fragment is not attached to an EmulatorCategoryActivity. A detached
     * fragment's null activity also fails the instanceof test.
     */
    public final GameCategoryTabRes getCurrentTab() {
        if ((getActivity() instanceof EmulatorCategoryActivity)) {
            EmulatorCategoryActivity activity = (EmulatorCategoryActivity) getActivity();
            return activity.selectedTab;
        }
        return null;
    }

    /**
     * With no selected tab, the previously cached flag is returned unchanged. Otherwise a null
     * currentTab counts as changed, because equals(null) is false.
     */
    public final boolean isTabChanged() {
        if (getCurrentTab() != null) {
            this.tabChanged = (!getCurrentTab().equals(this.currentTab));
        }
        return this.tabChanged;
    }
}
