/*
 * Shows one string from a list between a left and a right arrow and lets D-pad keys step through
 * the list, wrapping at both ends. Key handling only records which arrow is held and sets
 * stepPending. The step itself, the choice of normal or pressed arrow icons and the
 * OnSelectListener callback all happen in onDraw, so a step takes effect only when the view is
 * redrawn. Attributes supply the text color and size, the four arrow icons and an initial text,
 * and each icon is rescaled to a 24dp square at construction.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.ResourceIds;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TVSwitch extends View {

    // Arrow key states
    private static final int LEFT_UP = 65537;
    private static final int LEFT_DOWN = 65538;
    private static final int RIGHT_UP = 65539;
    private static final int RIGHT_DOWN = 65540;

    private final String logTag = "TVSwitch";
    private TextPaint textPaint;
    private ArrayList<String> texts;
    private int textColor = Color.RED;
    private float textSize = 0;
    private String currentText;
    private Drawable arrowLeft;
    private Drawable arrowRight;
    private Drawable arrowLeftFocused;
    private Drawable arrowRightFocused;
    /**
     * Each only ever holds its own UP or DOWN constant, and onDraw picks the normal or pressed
     * arrow icon from it.
     */
    private int leftState = LEFT_UP;
    private int rightState = RIGHT_UP;
    private OnSelectListener selectListener;
    /**
     * Set on each fresh key-down and cleared at the end of the next onDraw, which is where the one
     * step per press is taken.
     */
    private boolean stepPending = false;
    /**
     * Starts null, so the first non-empty text drawn with both keys up is reported.
     */
    private String lastSelected;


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

    /**
     * LEFT steps backwards, and RIGHT and CENTER step forwards. Every event for these three keys
     * returns true, including actions other than down and up, so they never reach super and do not
     * move focus. Other keys pass through.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                // While a key is held, auto-repeat sends more ACTION_DOWN events. Returning here
                // ignores them until the matching ACTION_UP, so holding the key does not keep
                // stepping. The right key uses the same guard.
                if(leftState == LEFT_DOWN){
                    return true;
                }

                Log.i(logTag, "\u952e\u76d8\u5411\u5de6down");
                leftState = LEFT_DOWN;
                stepPending = true;
                invalidate();
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                Log.i(logTag, "\u952e\u76d8\u5411\u5de6up");
                // Releasing redraws with the normal icon, and that draw can report the new
                // selection, since the listener only fires while both keys are up.
                leftState = LEFT_UP;
                invalidate();
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ||
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if(rightState == RIGHT_DOWN){
                    return true;
                }

                Log.i(logTag, "\u952e\u76d8\u5411\u53f3down");
                rightState = RIGHT_DOWN;
                stepPending = true;
                invalidate();
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                Log.i(logTag, "\u952e\u76d8\u5411\u53f3up");
                rightState = RIGHT_UP;
                invalidate();
            }

            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Attribute indices: 0 is the text color, 1 the text size, 2 to 5 the left, left pressed,
     * right and right pressed icons, and 6 the initial text. Missing color and size keep the field
     * defaults, red and 0 pixels, and missing icons fall back to bundled mipmaps.
     */
    private void init(AttributeSet attrs, int defStyle) {

        texts = new ArrayList<>();

        setClickable(true);

        setFocusable(true);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, ResourceIds.Styleable.TVSwitch, defStyle, 0);

        if (TextUtils.isEmpty(currentText)) {
            currentText = a.getString(6);
        }

        textColor = a.getColor(
                0,
                textColor);

        textSize = a.getDimension(
                1,
                textSize);

        Log.i(logTag,"textSize--->"+textSize);

        if(a.hasValue(2)){
            arrowLeft = a.getDrawable(2);
        }else {
            arrowLeft = getResources().getDrawable(R.mipmap.detail_left);
        }

        if(a.hasValue(3)){
            arrowLeftFocused = a.getDrawable(3);
        }else {
            arrowLeftFocused = getResources().getDrawable(R.mipmap.left_detail_image_facuse);
        }

        if(a.hasValue(4)){
            arrowRight = a.getDrawable(4);
        }else {
            arrowRight = getResources().getDrawable(R.mipmap.detail_right);
        }

        if(a.hasValue(5)){
            arrowRightFocused = a.getDrawable(5);
        }else {
            arrowRightFocused = getResources().getDrawable(R.mipmap.right_detail_image_facuse);
        }

        // Scaling after the fallbacks gives attribute and default icons the same size, and onDraw
        // places them by these scaled intrinsic sizes.
        arrowLeft = scaleIcon(arrowLeft);
        arrowLeftFocused = scaleIcon(arrowLeftFocused);
        arrowRight = scaleIcon(arrowRight);
        arrowRightFocused = scaleIcon(arrowRightFocused);

        a.recycle();

        // Set up a default TextPaint object
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        updatePaint();
    }

    /**
     * Copies textSize and textColor into textPaint and requests a redraw. It needs textPaint,
     * which init creates just before calling it.
     */
    private void updatePaint() {

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int width = getWidth();
        int height = getHeight();

        int contentWidth = width - paddingLeft - paddingRight;
        int contentHeight = height - paddingTop - paddingBottom;

        // A pressed arrow key advances the selection once per press
        int pos = texts.indexOf(currentText);
        // pos is read once before both branches, so with both keys down and a step pending the
        // left branch runs last from the same pos and wins. With [A, B, C], right from C (pos 2)
        // wraps to A, and left from A wraps to C.
        if(rightState == RIGHT_DOWN && stepPending){
            if(pos != -1 && pos < texts.size() - 1){
                currentText = texts.get(pos + 1);
            }else {
                currentText = texts.get(0);
            }
        }
        if(leftState == LEFT_DOWN && stepPending){
            if(pos != -1 && pos != 0){
                currentText = texts.get(pos - 1);
            }else {
                currentText = texts.get(texts.size() - 1);
            }

        }
        // A key released before the draw that follows its press is already UP here, so no step is
        // taken, yet the flag is still cleared.
        stepPending = false;

        float textWidth = textPaint.measureText(currentText);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        Log.i(logTag,"fontMetrics.top-->"+fontMetrics.top
        +"--bottom-->"+fontMetrics.bottom+"--ascent-->"+fontMetrics.ascent+"--descent-->"+fontMetrics.descent
        +"--leading-->"+fontMetrics.leading);

        // Horizontally the text is centered in the padded content area: paddingLeft 10,
        // contentWidth 200 and textWidth 60 give x 80. The baseline centers the ascent-to-descent
        // box on the full view height, not the padded one. Height 100, ascent -30 and descent 8
        // give 50 - 8 + 19 = 61, so the box spans 31 to 69 around 50.
        canvas.drawText(currentText,
                paddingLeft + (contentWidth - textWidth) / 2,
                (getHeight() / 2) - fontMetrics.descent +  (fontMetrics.descent - fontMetrics.ascent) / 2,
                textPaint);

        if(leftState == LEFT_UP){

            int iconWidth = arrowLeft.getIntrinsicWidth();
            int iconHeight = arrowLeft.getIntrinsicHeight();

            // Icons are centered within contentHeight, below paddingTop. For example, paddingTop
            // 0, contentHeight 80 and icon height 24 give top 28 and bottom 52.
            arrowLeft.setBounds(paddingLeft, paddingTop + (contentHeight - iconHeight) / 2,
                    paddingLeft + iconWidth, paddingTop + (contentHeight - iconHeight) / 2 + iconHeight);

            arrowLeft.draw(canvas);

        }else if(leftState == LEFT_DOWN){

            int iconWidth = arrowLeftFocused.getIntrinsicWidth();
            int iconHeight = arrowLeftFocused.getIntrinsicHeight();
            arrowLeftFocused.setBounds(paddingLeft, paddingTop + (contentHeight - iconHeight) / 2,
                    paddingLeft + iconWidth, paddingTop + (contentHeight - iconHeight) / 2 + iconHeight);

            arrowLeftFocused.draw(canvas);

        }

        if(rightState == RIGHT_UP){

            int iconWidth = arrowRight.getIntrinsicWidth();
            int iconHeight = arrowRight.getIntrinsicHeight();

            // The right icon sits against the right padding: width 300, paddingRight 10 and an
            // icon 36 wide give left 254 and right 290.
            arrowRight.setBounds(getWidth() - paddingRight - iconWidth, paddingTop + (contentHeight - iconHeight) / 2,
                    getWidth() - paddingRight, paddingTop + (contentHeight - iconHeight) / 2 + iconHeight);

            arrowRight.draw(canvas);

        }else if(rightState == RIGHT_DOWN){

            int iconWidth = arrowRightFocused.getIntrinsicWidth();
            int iconHeight = arrowRightFocused.getIntrinsicHeight();
            arrowRightFocused.setBounds(getWidth() - paddingRight - iconWidth, paddingTop + (contentHeight - iconHeight) / 2,
                    getWidth() - paddingRight, paddingTop + (contentHeight - iconHeight) / 2 + iconHeight);

            arrowRightFocused.draw(canvas);

        }

        // This fires on a draw while both keys are up and the text is non-empty, only when the
        // text differs from the one last reported.
        if(!TextUtils.isEmpty(currentText) && selectListener != null
                && leftState == LEFT_UP && rightState == RIGHT_UP
                && !currentText.equals(lastSelected)){
            lastSelected = currentText;
            selectListener.onSelected(currentText);
        }
    }


    /**
     * Redraws with the new text. If the text is not in the list, the next arrow press jumps to the
     * first or last item.
     */
    public void setText(String text){
        this.currentText = text;
        invalidate();
    }

    /**
     * Replaces the list, skipping null and empty entries, while a null array leaves the old list
     * in place. currentText is filled with the first entry only while it is still null, so an
     * earlier setText or attribute text is kept even if the new list lacks it.
     */
    public void setTexts(String... texts){
        if(texts == null){
            return;

        }

        this.texts.clear();

        for(String text : texts){

            if(!TextUtils.isEmpty(text)){
                this.texts.add(text);
            }

        }
        if(currentText == null && !this.texts.isEmpty()){
            currentText = this.texts.get(0);
        }
    }

    /**
     * Replacing the listener does not reset lastSelected, so the new one is not told about the
     * text already reported.
     */
    public void setOnSelectListener(OnSelectListener selectListener){
        this.selectListener = selectListener;
    }


    public interface OnSelectListener{
        public void onSelected(String selectedText);
    }


    /**
     * Gets the paint's text color.
     *
     * @return int text color in hex value format.
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Sets the paint's text color.
     *
     * @param textColor the new paint text color in hex value format.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updatePaint();
    }

    /**
     * Gets the paint's text size.
     *
     * @return dimension of text size, in pixel units.
     */
    public float getTextSize() {
        return textSize;
    }

    /**
     * Sets the paint's text size.
     *
     * @param textSize the new paint text size in sp units.
     */
    public void setTextSize(float textSize) {
        Log.i(logTag,"setTextSize--->"+textSize);

        // Converts sp to pixels with the display metrics, using system resources when there is no
        // context. 20sp at a scaled density of 1.5 stores 30px, which getTextSize then returns.
        Context c = getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        setRawTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSize, r.getDisplayMetrics()));
    }

    /**
     * Takes pixels and does nothing when the paint already has that size.
     */
    private void setRawTextSize(float textSize) {
        if (textSize != textPaint.getTextSize()) {
            this.textSize = textSize;
            updatePaint();
        }
    }

    /**
     * Draws the drawable into a bitmap and scales width and height separately to 24dp each, so the
     * aspect ratio is not kept. A 48x32 icon where 24dp is 36px is scaled by 0.75 and 1.125 to
     * 36x36.
     */
    private Drawable scaleIcon(Drawable icon){
        int iconWidth = icon.getIntrinsicWidth();
        int iconHeight = icon.getIntrinsicHeight();
        Bitmap bmp = BitmapUtils.toBitmap(icon);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) AutoSizeUtils.dp2px(this.getContext(), 24)) / iconWidth;
        float scaleHeight = ((float) AutoSizeUtils.dp2px(this.getContext(), 24)) / iconHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        bmp = Bitmap.createBitmap(bmp, 0, 0, iconWidth, iconHeight, matrix, true);
        return new BitmapDrawable(null, bmp);
    }

}
