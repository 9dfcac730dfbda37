/*
 * Text view that scrolls its text sideways when the text is wider than the padded area. On the
 * first draw after new text, getTextWidth measures it. If the text is too wide, it left-aligns the
 * text and replaces it with two copies separated by eight spaces. startMarquee posts run, which
 * scrolls 2 pixels every 80 ms and jumps back by one text-plus-gap width after the first copy has
 * passed, so the second copy seems to carry on. Setting stopped resets the scroll at the next
 * step.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

/**
 * marquee text view
 */
public final class MarqueeTextView extends TextView implements Runnable {

    public boolean stopped = false;

    /**
     * has measured
     */
    private boolean measured = false;

    /**
     * scroll offset
     */
    private int scrollOffset;

    /**
     * text width
     */
    private int textWidth;

    /**
     * space width
     */
    private int spaceWidth;

    /**
     * expanded text
     */
    private CharSequence expandedText;

    public MarqueeTextView(Context context) {
        super(context);
    }

    private void getTextWidth() {
        Paint paint = getPaint();
        String string = getText().toString();
        textWidth = (int) paint.measureText(string);
        if (textWidth > (getWidth() - getPaddingLeft()) - getPaddingRight()) {
            setGravity(Gravity.LEFT);
            // The gap's pixel width, used when the scroll wraps around.
            spaceWidth = (int) paint.measureText("        ");
            expandedText = string + "        " + string;
            // The overridden setText sees expandedText and keeps measured, so the doubled text is
            // not measured again.
            setText(expandedText);
        }
    }

    public final void startMarquee() {
        scrollOffset = 0;
        stopped = false;
        // Removing earlier posts keeps a single scroll loop running.
        removeCallbacks(this);
        postDelayed(this, 1000);
    }

    @Override
    public final boolean isFocused() {
        return false;
    }

    /**
     * onDraw
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!measured) {
            getTextWidth();
            measured = true;
        }
    }

    /**
     * run
     */
    @Override
    public final void run() {
        // Text no wider than the padded area does not scroll, and any offset is reset.
        if (textWidth <= (getWidth() - getPaddingLeft()) - getPaddingRight()) {
            // Nothing is posted again here, so the loop ends for text that fits.
            if (scrollOffset != 0) {
                scrollTo(0, 0);
                scrollOffset = 0;
            }
        } else {
            int delayMillis = 80;
            scrollOffset += 2;
            scrollTo(scrollOffset, 0);
            if (stopped) {
                scrollTo(0, 0);
                scrollOffset = 0;
            } else {
                if (getScrollX() >= textWidth) {
                    // Example: with textWidth 300 and spaceWidth 40, offset 300 becomes -40. The
                    // first copy now sits exactly where the second copy was.
                    scrollOffset = (scrollOffset - textWidth) - spaceWidth;
                    scrollTo(scrollOffset, 0);
                }
                postDelayed(this, (long) delayMillis);
            }
        }
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Any other text, including null, forces a fresh measurement on the next draw.
        if (text == null || !text.equals(expandedText)) {
            measured = false;
        }
    }
}
