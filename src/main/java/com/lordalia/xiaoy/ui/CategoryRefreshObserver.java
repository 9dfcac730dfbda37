/*
 * Starts loading the emulator category page whenever the observed content changes, and once right
 * away, because the constructor calls onChange itself.
 */
package com.lordalia.xiaoy.ui;

import android.database.ContentObserver;
import android.os.Handler;

final class CategoryRefreshObserver extends ContentObserver {
    private EmulatorCategoryActivity activity;

    public CategoryRefreshObserver(EmulatorCategoryActivity emulatorCategoryActivity, Handler handler) {
        super(handler);
        activity = emulatorCategoryActivity;
        onChange(false);
    }

    @Override
    public final void onChange(boolean selfChange) {
        // The loader is created on the first call and stored on the activity, so later changes
        // restart the same loader instead of making new ones.
        if (activity.pageController == null) {
            activity.pageController = new EmulatorCategoryCursorLoader(activity, activity.activityRef);
        }
        activity.pageController.startLoading();
    }
}
