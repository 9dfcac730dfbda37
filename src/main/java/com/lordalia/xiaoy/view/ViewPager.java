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
    private float moveOffset;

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

    /**
     * The current page is laid out this fraction of the pager's width from its left edge, with the
     * pages before it showing in that space.
     */
    public void setMoveOffset(float fraction) {
        moveOffset = fraction;
        setClipToPadding(false);
        setPadding((int) (getWidth() * moveOffset), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (moveOffset > 0) {
            setPadding((int) (w * moveOffset), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    public void setRightOffset(int pages) {
        rightOffset = pages;
        setOffscreenPageLimit(Math.max(1, Math.max(leftOffset, rightOffset)));
    }
}
