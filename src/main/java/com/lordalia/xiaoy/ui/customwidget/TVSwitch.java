package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import com.lordalia.xiaoy.R;

import java.util.ArrayList;

/**
 * Switch that cycles through a list of texts with the left/right keys.
 */
public class TVSwitch extends View {
    /**
     * The currently shown entry. onDraw moves it through textList.
     */
    private String text;
    private int textColor = Color.RED;
    private float textSize = 0;
    private TextPaint mTextPaint;

    /**
     * These values are only compared for equality, so they just need to be distinct.
     */
    private static final int STATE_DRAW_LEFT_NORMAL = 0x00010001;
    private static final int STATE_DRAW_LEFT_PRESSED = 0x00010002;
    private static final int STATE_DRAW_RIGHT_NORMAL = 0x00010003;
    private static final int STATE_DRAW_RIGHT_PRESSED = 0x00010004;

    private int leftState = STATE_DRAW_LEFT_NORMAL;
    private int rightState = STATE_DRAW_RIGHT_NORMAL;
    private boolean leftStepPending;
    private boolean rightStepPending;
    private String notifiedText;

    private Drawable leftArrowNormal, leftArrowPressed, rightArrowNormal, rightArrowPressed;
    private ArrayList<String> textList;
    private String TAG = "TVSwitch";

    public TVSwitch(Context context) {
        super(context);
        init(null, 0);
    }

    public TVSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TVSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Left, right and centre keys are always consumed, so the D-pad cannot move focus sideways
        // out of this view. A repeated ACTION_DOWN while the key is held does not invalidate
        // again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (leftState != STATE_DRAW_LEFT_PRESSED) {
                    Log.i(TAG, "键盘向左down");
                    leftState = STATE_DRAW_LEFT_PRESSED;
                    leftStepPending = true;
                    invalidate();
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                Log.i(TAG, "键盘向左up");
                leftState = STATE_DRAW_LEFT_NORMAL;
                invalidate();
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (rightState != STATE_DRAW_RIGHT_PRESSED) {
                    Log.i(TAG, "键盘向右down");
                    rightState = STATE_DRAW_RIGHT_PRESSED;
                    rightStepPending = true;
                    invalidate();
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                Log.i(TAG, "键盘向右up");
                rightState = STATE_DRAW_RIGHT_NORMAL;
                invalidate();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Attributes are read by index from R.styleable.TVSwitch: 0 is the text, 1 the size, 2 the
     * colour, and 3 to 6 the arrow drawables.
     */
    private void init(AttributeSet attrs, int defStyle) {
        textList = new ArrayList<>();

        setClickable(true);
        setFocusable(true);
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.TVSwitch, defStyle, 0);
        if (TextUtils.isEmpty(text)) {
            text = a.getString(0);
        }
        textColor = a.getColor(
                2,
                textColor);

        // Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
        // values that should fall on pixel boundaries.
        textSize = a.getDimension(
                1,
                textSize);

        Log.i(TAG, "textSize--->" + textSize);

        // An arrow whose attribute is missing takes the arrow image that the layouts name, as onDraw
        // draws whichever arrow matches the state.
        if (a.hasValue(3)) {
            leftArrowNormal = a.getDrawable(3);
        } else {
            leftArrowNormal = getResources().getDrawable(R.mipmap.detail_left);
        }

        if (a.hasValue(4)) {
            leftArrowPressed = a.getDrawable(4);
        } else {
            leftArrowPressed = getResources().getDrawable(R.mipmap.left_detail_image_facuse);
        }

        if (a.hasValue(5)) {
            rightArrowNormal = a.getDrawable(5);
        } else {
            rightArrowNormal = getResources().getDrawable(R.mipmap.detail_right);
        }

        if (a.hasValue(6)) {
            rightArrowPressed = a.getDrawable(6);
        } else {
            rightArrowPressed = getResources().getDrawable(R.mipmap.right_detail_image_facuse);
        }

        a.recycle();

        // Set up a default TextPaint object
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        // Update TextPaint and text measurements from attributes
        invalidateTextPaintAndMeasurements();
    }

    private void invalidateTextPaintAndMeasurements() {
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;
        // The text moves in onDraw, not in dispatchKeyEvent, but only once for each key press
        // recorded there. With [A,B,C], right from C gives A and left from A gives C. A text
        // not in the list (index -1) jumps to the first entry on right and the last on left.
        // textList must be non-empty before a key is pressed, or get() throws.
        int index = textList.indexOf(text);
        if (rightStepPending && rightState == STATE_DRAW_RIGHT_PRESSED) {
            rightStepPending = false;
            if (index == -1 || index >= textList.size() - 1) {
                text = textList.get(0);
            } else {
                text = textList.get(index + 1);
            }
        }
        if (leftStepPending && leftState == STATE_DRAW_LEFT_PRESSED) {
            leftStepPending = false;
            if (index == -1 || index == 0) {
                text = textList.get(textList.size() - 1);
            } else {
                text = textList.get(index - 1);
            }
        }
        /**
         * Figure out how much to translate the content to render it
         * centered.
         */
        float textWidth = mTextPaint.measureText(text);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();

        Log.i(TAG, "fontMetrics.top-->" + fontMetrics.top + "--bottom-->" + fontMetrics.bottom + "--ascent-->" + fontMetrics.ascent + "--descent-->" + fontMetrics.descent + "--leading-->" + fontMetrics.leading);
        // The text is centred horizontally inside the padding. The baseline is chosen so the
        // ascent-to-descent box is centred vertically. For example, with height 100, ascent -30
        // and descent 8, the baseline is 50 - 8 + 19 = 61.
        canvas.drawText(text, paddingLeft + (contentWidth - textWidth) / 2,
                getHeight() / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2, mTextPaint);


        //========================draw left arrow
        if (leftState == STATE_DRAW_LEFT_NORMAL) {
            int drawableWidth = leftArrowNormal.getIntrinsicWidth();
            int drawableHeight = leftArrowNormal.getIntrinsicHeight();
            // Vertical centring uses contentHeight offset by paddingTop.
            // For example, paddingTop 0 and contentHeight 60 with a 20-pixel arrow gives bounds 20 to 40.
            leftArrowNormal.setBounds(paddingLeft, paddingTop + (contentHeight - drawableHeight) / 2
                    , paddingLeft + drawableWidth, paddingTop + (contentHeight - drawableHeight) / 2 + drawableHeight);
            leftArrowNormal.draw(canvas);
        } else if (leftState == STATE_DRAW_LEFT_PRESSED) {
            int drawableWidth = leftArrowPressed.getIntrinsicWidth();
            int drawableHeight = leftArrowPressed.getIntrinsicHeight();
            leftArrowPressed.setBounds(paddingLeft, paddingTop + (contentHeight - drawableHeight) / 2,
                    paddingLeft + drawableWidth, paddingTop + (contentHeight - drawableHeight) / 2 + drawableHeight);
            leftArrowPressed.draw(canvas);
        }

        //==========================draw right arrow
        if (rightState == STATE_DRAW_RIGHT_NORMAL) {
            int drawableWidth = rightArrowNormal.getIntrinsicWidth();
            int drawableHeight = rightArrowNormal.getIntrinsicHeight();
            rightArrowNormal.setBounds(getWidth() - paddingRight - drawableWidth, paddingTop + (contentHeight - drawableHeight) / 2
                    , getWidth() - paddingRight, paddingTop + (contentHeight - drawableHeight) / 2 + drawableHeight);
            rightArrowNormal.draw(canvas);
        } else if (rightState == STATE_DRAW_RIGHT_PRESSED) {
            int drawableWidth = rightArrowPressed.getIntrinsicWidth();
            int drawableHeight = rightArrowPressed.getIntrinsicHeight();
            rightArrowPressed.setBounds(getWidth() - paddingRight - drawableWidth, paddingTop + (contentHeight - drawableHeight) / 2
                    , getWidth() - paddingRight, paddingTop + (contentHeight - drawableHeight) / 2 + drawableHeight);
            rightArrowPressed.draw(canvas);
        }

        // The listener fires on a draw where neither arrow is pressed and the text differs from
        // the one last reported, so it does not receive the same text twice in a row.
        if (!TextUtils.isEmpty(text) && mOnSelectListener != null && leftState == STATE_DRAW_LEFT_NORMAL && rightState == STATE_DRAW_RIGHT_NORMAL
                && !text.equals(notifiedText)) {
            notifiedText = text;
            mOnSelectListener.onSelected(text);
        }
    }

    /**
     * No invalidate here. The new text appears on the next draw.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * A null array keeps the current list. Otherwise the list is replaced, and null or empty
     * entries are dropped.
     */
    public void setTexts(String... texts) {
        if (texts != null) {
            textList.clear();
            for (String str : texts) {
                if (!TextUtils.isEmpty(str)) {
                    textList.add(str);
                }
            }
        }
    }

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.mOnSelectListener = selectListener;
    }

    public interface OnSelectListener {
        void onSelected(String text);
    }

    /**
     * Gets the text color.
     *
     * @return The text color.
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Sets the text color.
     *
     * @param color The text color to use.
     */
    public void setTextColor(int color) {
        textColor = color;
        invalidateTextPaintAndMeasurements();
    }

    /**
     * Gets the text size attribute value.
     *
     * @return The text size in pixels.
     */
    public float getTextSize() {
        return textSize;
    }

    /**
     * Sets the text size in sp.
     *
     * @param dimension The text size in sp.
     */
    public void setTextSize(float dimension) {
        Log.i(TAG, "setTextSize--->" + dimension);
        Context c = getContext();

        Resources r;

        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();
        // The value is treated as sp and converted with the display metrics, or with the system
        // resources when there is no context. For example, 16sp at a scaled density of 2 becomes
        // 32px.
        setRawTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                dimension,
                r.getDisplayMetrics()));
    }

    private void setRawTextSize(float size) {
        // Equal sizes are skipped, which avoids a needless invalidate.
        if (size != mTextPaint.getTextSize()) {
            textSize = size;
            invalidateTextPaintAndMeasurements();
        }
    }

}
