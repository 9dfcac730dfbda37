package com.xy51.libcommon.base.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the app's lists; removals fade out a little faster than the default.
 */
public class ListItemAnimator extends DefaultItemAnimator {
    public ListItemAnimator() {
        setRemoveDuration(200);
    }
}
