/*
 * A plain FrameLayout with no added behaviour, offering only the attribute-taking constructors
 * used for XML inflation.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MainFancyItem extends FrameLayout {

    public MainFancyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainFancyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
