package com.lordalia.xiaoy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The old screens' pager: a ViewPager that keeps a number of pages built on each side of the
 * current one, so neighbouring items are ready when focus moves onto them.
 */
public class ViewPager extends android.support.v4.view.ViewPager {
    private int leftOffset;
    private int rightOffset;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftOffset(int pages) {
        leftOffset = pages;
        setOffscreenPageLimit(Math.max(1, Math.max(leftOffset, rightOffset)));
    }

    public void setRightOffset(int pages) {
        rightOffset = pages;
        setOffscreenPageLimit(Math.max(1, Math.max(leftOffset, rightOffset)));
    }
}
