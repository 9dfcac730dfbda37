/*
 * Adds no behaviour of its own to FrameLayout. Its three constructors only forward to the matching
 * FrameLayout constructors, so it can be created from code or inflated from XML.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MainFancyItem extends FrameLayout {

    public MainFancyItem(Context context) {
        super(context);
    }

    public MainFancyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainFancyItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
