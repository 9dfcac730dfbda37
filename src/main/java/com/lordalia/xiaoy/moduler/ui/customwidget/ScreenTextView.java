/*
 * A TextView that always reports itself focused, so focus-dependent behaviour such as the marquee
 * in its Javadoc keeps running without real input focus.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯效果TextView
 */
public class ScreenTextView extends TextView {


	public ScreenTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScreenTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScreenTextView(Context context) {
		super(context);
	}

	/**
	 * Returning true unconditionally ignores the view's actual focus state.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
