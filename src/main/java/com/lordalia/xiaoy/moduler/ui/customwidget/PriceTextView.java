/*
 * A text view that draws a thin, half-transparent white horizontal line through its vertical
 * middle, which gives its text a struck-through look.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PriceTextView extends AppCompatTextView {
    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 1.1f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#80ffffff"));
        // The line is drawn before super.onDraw, so the text paints over it; integer halving
        // places it at y = 20 for a view 41 pixels tall.
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
        super.onDraw(canvas);
    }
}
