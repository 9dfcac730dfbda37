package com.lordalia.xiaoy.moduler.ui.customwidget.v17;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A VerticalGridView under the name its layouts and screens use.
 */
public class NewNavigationBar extends VerticalGridView {

    public NewNavigationBar(Context context) {
        super(context);
    }

    public NewNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
