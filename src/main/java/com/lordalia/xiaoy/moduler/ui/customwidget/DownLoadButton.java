/*
 * A button that swaps its text and background colors on focus, and its background color on press,
 * with the colors read from the DownLoadButton styleable. Focus changes go through onFocusChanged
 * to setFocusTextColor, which callers may also call directly to force either look. Press changes
 * go through dispatchSetPressed.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.ResourceIds;

public class DownLoadButton extends AppCompatButton {
    private int focusTextColor;
    private int normalTextColor;
    private int focusBackgroundColor;
    private int pressedBackgroundColor;
    private int normalBackgroundColor;

    /**
     * No attributes are read here, so all five color fields keep Java's default of 0.
     */
    public DownLoadButton(Context context) {
        super(context);
    }

    public DownLoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The styleable indices are 0 for normal background, 1 for normal text, 2 for focus
        // background and 3 for focus text. Each falls back to a color resource when its attribute
        // is absent, while the pressed color is fixed in code.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.DownLoadButton);
        focusTextColor = typedArray.getColor(
                3,
                getResources().getColor(R.color.color_000000_90));
        normalTextColor = typedArray.getColor(1,
                getResources().getColor(R.color.white));
        focusBackgroundColor = typedArray.getColor(2,
                getResources().getColor(R.color.text_yellow));
        pressedBackgroundColor = Color.parseColor("#DEC900");
        normalBackgroundColor = typedArray.getColor(0,
                getResources().getColor(R.color.color_343749));
        // This returns the TypedArray to the system, so its values must not be read afterwards.
        typedArray.recycle();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        setFocusTextColor(gainFocus);
    }

    public void setFocusTextColor(boolean hasFocus) {
        if (hasFocus) {
            setTextColor(focusTextColor);
            setBackgroundColor(focusBackgroundColor);
        } else {
            setTextColor(normalTextColor);
            setBackgroundColor(normalBackgroundColor);
        }
    }

    /**
     * On release, the background becomes the focus color whether or not the button is focused, and
     * the text color is left unchanged.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        if (pressed) {
            setBackgroundColor(pressedBackgroundColor);
        } else {
            setBackgroundColor(focusBackgroundColor);
        }
    }


}
