/*
 * Single-line TextView that scrolls its own content as a marquee. On the first draw after a text
 * change it measures the text. If the text is wider than the padded width, it is replaced by two
 * copies joined by five spaces, so scrolling can wrap without a visible jump. startScroll posts
 * run after 1 s, and run moves the text 2 px every 80 ms until it sees stopScroll's flag or finds
 * that the text fits.
 */
package com.lordalia.xiaoy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class XYMarqueeTextView extends TextView implements Runnable {

    private boolean isStop = false;

    private int textWidth;

    private int spaceWidth;

    private int currentScrollX;// 当前滚动的位置

    private boolean isMeasuredWidth = false;

    private CharSequence lastText;

    public XYMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine();// 单行显示
        setEllipsize(TextUtils.TruncateAt.MARQUEE);// 走马灯效果
    }

    public XYMarqueeTextView(Context context) {
        this(context, null);
    }

    public XYMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The doubled text set in getTextWidth equals lastText, so setText leaves this flag false
        // and the line below marks the text as measured. Without this step the doubled text would
        // be doubled again on the next draw.
        if (!isMeasuredWidth) {
            getTextWidth();
            isMeasuredWidth = true;
        }
    }

    /**
     * 获取文字宽度
     */
    private void getTextWidth() {
        Paint paint = this.getPaint();
        String text = this.getText().toString();
        // Measured before doubling, so textWidth is the width of one copy, which run uses as the
        // wrap point.
        textWidth = (int) paint.measureText(text);
        if (textWidth > getWidth() - getPaddingLeft() - getPaddingRight()) {
            setGravity(Gravity.START);
            String space = "     ";
            spaceWidth = (int) paint.measureText(space);
            lastText = text + space + text;
            setText(lastText);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || !text.equals(lastText)) {
            isMeasuredWidth = false;
        }
        super.setText(text, type);
    }

    @Override
    public void run() {
        if (textWidth > getWidth() - getPaddingLeft() - getPaddingRight()) {
            // 实现跑马灯效果
            currentScrollX += 2;// 滚动位置
            scrollTo(currentScrollX, 0);// 滚动到多长了
            if (isStop) {
                // 停止.
                scrollTo(0, 0);
                currentScrollX = 0;
                return;
            }
            // 超出最大
            if (getScrollX() >= textWidth) {
                // Jumps back by one copy plus the gap. Example: with textWidth 300 and spaceWidth
                // 20, a scroll of 300 becomes -20, which shows the same 20 px of blank followed by
                // text as at 300.
                currentScrollX = currentScrollX - textWidth - spaceWidth;
                scrollTo(currentScrollX, 0);
            }
            postDelayed(this, 80);
        } else {
            // Text that fits ends the loop without reposting and resets any leftover scroll.
            if (currentScrollX != 0) {
                scrollTo(0, 0);
                currentScrollX = 0;
            }
        }

    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        // 开始滚动
        currentScrollX = 0;
        isStop = false;
        // Removing pending callbacks first stops repeated startScroll calls from running several
        // loops at once.
        removeCallbacks(this);
        postDelayed(this, 1000);
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        isStop = true;
    }

    @Override
    public boolean isFocused() {
        return false;
    }

}
