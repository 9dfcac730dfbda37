/*
 * A RelativeLayout that shows a nine-patch border while focused and a transparent one otherwise.
 * It pads its content by the border's inset so children sit inside the frame. Per-direction flags
 * let focusSearch keep focus from leaving the layout in chosen directions, and all four directions
 * are allowed by default.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.ResourceIds;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.NinePatchChunk;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class BorderLayout extends RelativeLayout{
    /**
     * The border is decoded through the application instance, so XiaoYApplication.get() must
     * return it before this class is first loaded. The parsed padding rect is parsed once and
     * shared by every instance.
     */
    public static Rect paddingRect = NinePatchChunk.parse(BitmapFactory.decodeResource(XiaoYApplication.get().getResources(), R.drawable.border_bg).getNinePatchChunk()).padding;

    private int padding;
    private Context context;

    private boolean allowUpFocus;
    private boolean allowDownFocus;
    private boolean allowRightFocus;
    private boolean allowLeftFocus;

    public BorderLayout(Context context) {
        this(context, null, 0);
    }

    public BorderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.BorderLayout, 0, 0);
        // Attribute index 0 gives extra padding and defaults to 0. The border's left inset is then
        // added and used on all four sides: 4 px from the attribute plus a left inset of 10 gives
        // 14 px of padding on every side.
        padding = (int) a.getDimension(0, AutoSizeUtils.dp2px(getContext(), 0));
        padding += paddingRect.left;
        a.recycle();

        this.setPadding(padding, padding, padding, padding);
        this.setBackgroundResource(R.drawable.border_bg_transparent);
        setFocusAllowed(true, true, true, true);
    }


    public void setFocusedBackground() {
        this.setBackgroundResource(R.drawable.border_bg);
    }

    public void setUnfocusedBackground() {
        this.setBackgroundResource(R.drawable.border_bg_transparent);
    }

    public void showBorder() {
        setFocusedBackground();
    }

    public void hideBorder() {
        setUnfocusedBackground();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) {
            setFocusedBackground();
        } else {
            setUnfocusedBackground();
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return searchFocusInDirection(focused, direction);
    }

    /**
     * The arguments run left, up, right, down, which differs from the order the fields are
     * declared in.
     */
    public void setFocusAllowed(boolean allowLeftFocus, boolean allowUpFocus, boolean allowRightFocus, boolean allowDownFocus){
        this.allowLeftFocus = allowLeftFocus;
        this.allowUpFocus = allowUpFocus;
        this.allowRightFocus = allowRightFocus;
        this.allowDownFocus = allowDownFocus;
    }

    /**
     * When the flag for the direction is false, the layout returns itself instead of passing the
     * search on to the parent. This keeps the key press from moving focus to a view outside.
     * Directions other than the four arrows, such as forward and backward, are always passed on.
     */
    private View searchFocusInDirection(View focused, int direction) {
        View result = null;
        switch (direction) {
            case FOCUS_DOWN:
                result = allowDownFocus ? super.focusSearch(focused, direction) : this;
                break;
            case FOCUS_RIGHT:
                result = allowRightFocus ? super.focusSearch(focused, direction) : this;
                break;
            case FOCUS_UP:
                result = allowUpFocus ? super.focusSearch(focused, direction) : this;
                break;
            case FOCUS_LEFT:
                result = allowLeftFocus ? super.focusSearch(focused, direction) : this;
                break;
            default:
                result = super.focusSearch(focused, direction);
                break;
        }
        return result;
    }

    public int getPadding() {
        return padding;
    }

    /**
     * The value is applied to all four sides as given; unlike in the constructor, the border's
     * left inset is not added here.
     */
    public void setPadding(int padding) {
        this.padding = padding;
        this.setPadding(padding, padding, padding, padding);
        invalidate();
    }
}
