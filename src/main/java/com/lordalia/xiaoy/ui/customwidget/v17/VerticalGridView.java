package com.lordalia.xiaoy.ui.customwidget.v17;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the vertical grid of {@link com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView}.
 */
public class VerticalGridView extends com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView {

    public VerticalGridView(Context context) {
        super(context);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
