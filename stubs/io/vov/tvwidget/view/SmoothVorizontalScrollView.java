// Stand-in for a TV widget library's SmoothVorizontalScrollView (not served): a vertical ScrollView that can
// keep the focused child from being scrolled into view on its own when delta is off.
package io.vov.tvwidget.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SmoothVorizontalScrollView extends ScrollView {
    private boolean deltaEnable = true;

    public SmoothVorizontalScrollView(Context context) {
        super(context);
    }

    public SmoothVorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothVorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDeltaEnable(boolean deltaEnable) {
        this.deltaEnable = deltaEnable;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return deltaEnable ? super.computeScrollDeltaToGetChildRectOnScreen(rect) : 0;
    }
}
