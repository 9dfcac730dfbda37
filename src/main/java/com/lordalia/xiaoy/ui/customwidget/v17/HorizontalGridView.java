package com.lordalia.xiaoy.ui.customwidget.v17;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The older screens' name for the horizontal grid of {@link com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView}.
 */
public class HorizontalGridView extends com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView {

    /** The focused item is scrolled to the middle, also at both ends of the row. */
    public static final int WINDOW_ALIGN_NO_EDGE = 0;

    private int windowAlignment = -1;

    public HorizontalGridView(Context context) {
        super(context);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setWindowAlignment(int windowAlignment) {
        this.windowAlignment = windowAlignment;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (windowAlignment == WINDOW_ALIGN_NO_EDGE) {
            int dx = (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
            if (dx != 0) {
                smoothScrollBy(dx, 0);
            }
        }
    }
}
