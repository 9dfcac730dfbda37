package com.lordalia.xiaoy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Layout parameters should be used by child and set their positions within the ViewPager
 */
public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    public boolean isDecor;

    /**
     * gravity
     */
    public int gravity;

    /**
     * width factor
     */
    float widthFactor = 0.0f;

    /**
     * child index, used to order children
     */
    int childIndex;

    /**
     * needs to measure
     */
    boolean needsMeasure;

    public PagerLayoutParams() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public PagerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, ViewPager.layoutAttrs);
        // Defaults to Gravity.TOP when the attribute is absent.
        gravity = array.getInteger(0, Gravity.TOP);
        // The TypedArray must be recycled after reading.
        array.recycle();
    }
}
