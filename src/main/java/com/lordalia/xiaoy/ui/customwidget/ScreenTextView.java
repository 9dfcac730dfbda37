/*
 * TextView that always reports itself focused, so focus-dependent behaviour such as marquee
 * scrolling runs without real focus.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScreenTextView extends TextView {
    public ScreenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScreenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
