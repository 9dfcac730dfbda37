/*
 * A BorderLayout subclass that adds no behaviour, so it inherits the border padding, the focus
 * backgrounds and the directional focus rules.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.util.AttributeSet;

public class BorderFrameLayout extends BorderLayout {
    public BorderFrameLayout(Context context) {
        this(context, null);
    }

    public BorderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
