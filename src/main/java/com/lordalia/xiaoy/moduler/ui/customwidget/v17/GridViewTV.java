package com.lordalia.xiaoy.moduler.ui.customwidget.v17;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A VerticalGridView under the name its layouts and screens use.
 */
public class GridViewTV extends VerticalGridView {

    public GridViewTV(Context context) {
        super(context);
    }

    public GridViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
