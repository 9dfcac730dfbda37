/*
 * Wraps a single content view in a focusable RelativeLayout whose padding comes from the
 * nine-patch padding of focus_scale_bg, so a halo background can surround the content without
 * moving it. init reads that padding once at construction. The two initLayoutParams methods then
 * pull the view's margins outward by the same amounts, keeping the content where the caller asked
 * for it. The view registers itself as its own focus listener, raises itself above its siblings on
 * focus, and forwards each focus change to at most one external listener.
 */
package com.lordalia.xiaoy.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.utils.NinePatchChunk;
import com.lordalia.xiaoy.data.utils.MLog;

/**
 * 用来加光环
 */
public class HaloView<T extends View> extends RelativeLayout implements View.OnFocusChangeListener {

    /**
     * Padding of the focus_scale_bg nine-patch. It stays null when that bitmap carries no valid
     * chunk, and both initLayoutParams methods read it.
     */
    private Rect paddingRect;
    /**
     * Holds a single external listener, replaced on each addOnFocusChangeListener call. The view's
     * own OnFocusChangeListener slot is taken by this class itself.
     */
    private View.OnFocusChangeListener onFocusGhangeListener;
    /**
     * Set only by the (Context, T) constructor, before init runs. The XML constructors therefore
     * leave it null and add no child.
     */
    private T contentView;

    public HaloView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HaloView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HaloView(Context context, T contentView) {
        super(context);
        this.contentView = contentView;
        init();
    }

    public T getContentView() {
        return contentView;
    }

    /**
     * Adds contentView, when set, as the only child and takes focus only when the chunk is valid. Otherwise
     * the view gets the background and nothing more.
     */
    private void init() {
        setClipChildren(false);
        setBackgroundResource(R.drawable.selector_manager_item);
        // The bitmap is decoded only to read its nine-patch padding. The background actually
        // applied is selector_manager_item.
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.focus_scale_bg);
        final byte[] chunk = mBitmap.getNinePatchChunk();
        if (NinePatch.isNinePatchChunk(chunk)) {
            NinePatchChunk chunk1 = NinePatchChunk.deserialize(chunk);
            paddingRect = chunk1.padding;
            // Padding equal to the halo's nine-patch padding insets the content, leaving room for
            // the halo to draw around it.
            setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
            setFocusable(true);
            // Focus handling is attached only when the chunk is valid. Without a chunk the view is
            // neither focusable nor forwarding focus events.
            setOnFocusChangeListener(this);
            if (contentView != null) {
                this.addView(contentView);
            }
            MLog.d(String.format("HaloView.init L:%s,T:%s,R:%s,B:%s", paddingRect.left,
                    paddingRect.top, paddingRect.right, paddingRect.bottom));
        }
    }

    public Rect getPaddingRect() {
        return paddingRect;
    }

    /**
     * Edits the given params in place, subtracting paddingRect from all four margins while leaving
     * width and height as given, then applies them. Params of any other type are applied
     * unchanged. Example: a leftMargin of 100 with a left padding of 20 becomes 80, and the
     * content, inset 20 by the padding, still starts at 100.
     */
    public void initLayoutParams(ViewGroup.LayoutParams layoutParams) {

        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeLayoutParams.leftMargin -= paddingRect.left;
            relativeLayoutParams.topMargin -= paddingRect.top;
            relativeLayoutParams.bottomMargin -= paddingRect.bottom;
            relativeLayoutParams.rightMargin -= paddingRect.right;

        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.leftMargin -= paddingRect.left;
            linearLayoutParams.topMargin -= paddingRect.top;
            linearLayoutParams.bottomMargin -= paddingRect.bottom;
            linearLayoutParams.rightMargin -= paddingRect.right;
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.leftMargin -= paddingRect.left;
            frameLayoutParams.topMargin -= paddingRect.top;
            frameLayoutParams.bottomMargin -= paddingRect.bottom;
            frameLayoutParams.rightMargin -= paddingRect.right;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * 用新的 wrap_content 参数包裹自身，原参数的宽高交给内容视图
     * @param layoutParams
     */
    public void initLayoutParamsAutoLayoutChildView(ViewGroup.LayoutParams layoutParams) {
        // Keeps the caller's position for the content: the halo itself wraps its content, and its
        // left and top margins are moved out by the padding. Example: leftMargin 100 with left
        // padding 20 gives 80. A zero bottom or right margin stays zero instead of turning
        // negative.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = relativeLayoutParams.leftMargin - paddingRect.left;
            lp.topMargin =relativeLayoutParams.topMargin -  paddingRect.top;
            if (relativeLayoutParams.bottomMargin != 0){
                lp.bottomMargin = relativeLayoutParams.bottomMargin - paddingRect.bottom;
            }
            if (relativeLayoutParams.rightMargin != 0) {
                lp.rightMargin = relativeLayoutParams.rightMargin - paddingRect.right;
            }
            setLayoutParams(lp);

        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = linearLayoutParams.leftMargin - paddingRect.left;
            lp.topMargin =linearLayoutParams.topMargin -  paddingRect.top;
            if (linearLayoutParams.bottomMargin != 0){
                lp.bottomMargin = linearLayoutParams.bottomMargin - paddingRect.bottom;
            }
            if (linearLayoutParams.rightMargin != 0) {
                lp.rightMargin = linearLayoutParams.rightMargin - paddingRect.right;
            }
            setLayoutParams(lp);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            // This branch builds FrameLayout.LayoutParams to match the parent type.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = frameLayoutParams.leftMargin - paddingRect.left;
            lp.topMargin =frameLayoutParams.topMargin -  paddingRect.top;
            if (frameLayoutParams.bottomMargin != 0){
                lp.bottomMargin = frameLayoutParams.bottomMargin - paddingRect.bottom;
            }
            if (frameLayoutParams.rightMargin != 0) {
                lp.rightMargin = frameLayoutParams.rightMargin - paddingRect.right;
            }
            setLayoutParams(lp);
        }
        // The caller's width and height go to the content view, so the wrapping halo ends up the
        // content size plus padding. This line needs contentView to be non-null.
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams.width,layoutParams.height));

    }
    /**
     * bringToFront lets the enlarged halo, which reaches into neighbouring margins, draw over its
     * siblings.
     */
    private void onFocus( ) {
        bringToFront();
    }

    private void lostFocus(){
    }

    public void addOnFocusChangeListener(OnFocusChangeListener l) {
        onFocusGhangeListener = l;
    }
    /**
     * The forwarded event names this HaloView as the source, whatever view v reported.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
            if (onFocusGhangeListener != null) {
                onFocusGhangeListener.onFocusChange(HaloView.this, true);
            }
        } else {
           lostFocus();
            if (onFocusGhangeListener != null) {
                onFocusGhangeListener.onFocusChange(HaloView.this, false);
            }
        }
    }
}
