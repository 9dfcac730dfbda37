/*
 * Single-line TextView that scrolls its own text when the text is wider than its content area. On
 * the first draw after new text it measures the text; if it is too wide, it replaces it with two
 * copies joined by five spaces so the scroll can wrap without a visible jump. run moves scrollX by
 * 2 px every 80 ms and jumps back one text-plus-gap width once a full copy has passed.
 * restartMarquee starts this loop after 1 s, and stopMarquee makes the next tick reset to 0.
 */
package com.lordalia.xiaoy.moduler.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class XYMarqueeTextView extends TextView implements Runnable {
    /**
     * Width of one copy of the original text, not of the doubled string.
     */
    private int textWidth;
    private int scrollOffset;
    /**
     * Width of the five-space gap between the two copies.
     */
    private int spaceWidth;
    private CharSequence marqueeText;
    private boolean stopRequested = false;

    /**
     * Reset by setText for any text other than marqueeText, so measuring reruns after content
     * changes but not after getTextWidth's own setText.
     */
    private boolean textMeasured = false;

    public XYMarqueeTextView(Context context) {
        this(context, null);
    }

    public XYMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XYMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!textMeasured) {
            getTextWidth();
            textMeasured = true;
        }
    }

    private void getTextWidth() {
        Paint p = getPaint();
        String text = getText().toString();
        textWidth = (int) p.measureText(text);
        if (textWidth > (getWidth() - getPaddingLeft() - getPaddingRight())) {
            setGravity(Gravity.START);
            spaceWidth = (int) p.measureText("     ");
            // For a text 100 px wide with a 20 px gap, the shown text becomes the original, five
            // spaces, then the original again.
            marqueeText = text + "     " + text;
            setText(marqueeText);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || !text.equals(marqueeText)) {
            textMeasured = false;
        }
        super.setText(text, type);
    }

    @Override
    public void run() {
        // Text that fits ends the loop without reposting and snaps back to 0.
        if (textWidth <= (getWidth() - getPaddingLeft() - getPaddingRight())) {
            if (scrollOffset != 0) {
                scrollTo(0, 0);
                scrollOffset = 0;
            }
            return;
        }
        // 2 px every 80 ms is 25 px per second.
        scrollOffset += 2;
        scrollTo(scrollOffset, 0);
        // Checked after the step, so a stop request snaps the text back to 0 and ends the loop on
        // the next tick.
        if (stopRequested) {
            scrollTo(0, 0);
            scrollOffset = 0;
            return;
        }
        if (getScrollX() >= textWidth) {
            // With textWidth 100 and spaceWidth 20, an offset of 100 becomes -20; that places the
            // first copy where the second copy stood, 20 px in, so the text looks continuous.
            scrollOffset = scrollOffset - textWidth - spaceWidth;
            scrollTo(scrollOffset, 0);
        }
        postDelayed(this, 80);
    }

    /**
     * Begin scrolling the TextView from the start.
     */
    public void restartMarquee() {
        // Start the marquee scrolling.  It will continue to scroll
        // until stopMarquee() is called.
        scrollOffset = 0;
        stopRequested = false;
        // Removing pending runs first keeps two loops from stepping together at double speed.
        removeCallbacks(this);
        postDelayed(this, 1000);
    }

    /**
     * Prevent further scrolling of the marquee.
     */
    public void stopMarquee() {
        // This will stop the scrolling from continuing to loop.
        stopRequested = true;
    }

    /**
     * Always reports the view as not focused.
     */
    @Override
    public boolean isFocused() {
        return false;
    }

}
