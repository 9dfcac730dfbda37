package com.lordalia.xiaoy.ui.customwidget.v17;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the horizontal grid of {@link com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView}.
 */
public class HorizontalGridView extends com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView {

    public HorizontalGridView(Context context) {
        super(context);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
