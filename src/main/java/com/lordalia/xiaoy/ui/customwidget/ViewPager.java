package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pager that leaves room at its left and right edges, so the neighbouring pages show beside the
 * current one.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
        setClipToPadding(false);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }

    /** Pixels kept free before the current page. */
    public void setLeftOffset(int leftOffset) {
        setPadding(leftOffset, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /** Pixels kept free after the current page. */
    public void setRightOffset(int rightOffset) {
        setPadding(getPaddingLeft(), getPaddingTop(), rightOffset, getPaddingBottom());
    }
}
