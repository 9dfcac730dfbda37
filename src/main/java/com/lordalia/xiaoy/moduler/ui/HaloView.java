/*
 * A focusable RelativeLayout that pads itself by the padding of the focus_scale_bg nine-patch,
 * keeping children inside the border drawn by the selector background. Child clipping is off, so
 * children may draw past its bounds. On gaining focus it brings itself to the front, and it
 * forwards focus changes to focusChangeListener when one is set.
 */
package com.lordalia.xiaoy.moduler.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.NinePatchChunk;

/**
 * Description : 光环视图, 将传入的子View Add到自己,并显示为Ninepatch边框
 *
 */
public class HaloView<T extends View> extends RelativeLayout implements View.OnFocusChangeListener {

    private T contentView;

    public T getContentView() {
        return contentView;
    }

    private Rect paddingRect;

    public HaloView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HaloView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipChildren(false);
        setBackgroundResource(R.drawable.selector_manager_item);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.focus_scale_bg);
        // Without a nine-patch chunk, init returns early: the view gets no padding, is not made
        // focusable, gets no listener, and paddingRect stays null, so getPaddingRect returns null.
        byte[] chunk = bitmap.getNinePatchChunk();
        if (!NinePatch.isNinePatchChunk(chunk))
            return;
        paddingRect = NinePatchChunk.parse(chunk).padding;
        // Uses the nine-patch's content padding, so each child lines up with the drawable's inner
        // area.
        setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
        setFocusable(true);
        setOnFocusChangeListener(this);
        if (contentView != null)
            addView(contentView);
        DebugLog.debug(String.format("HaloView.init L:%s,T:%s,R:%s,B:%s", paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom));
    }

    public Rect getPaddingRect(){
        return paddingRect;
    }

    private OnFocusChangeListener focusChangeListener;

    /**
     * 覆盖的时候,要调用super方法
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The listener receives this layout, not v.
        if (hasFocus) {
            raiseOnFocus();
            if (focusChangeListener != null)
                focusChangeListener.onFocusChange(this, true);
        } else {
            lowerOnFocusLost();
            if (focusChangeListener != null)
                focusChangeListener.onFocusChange(this, false);
        }
    }

    private void raiseOnFocus() {
        // Raises this view in its parent's drawing order so it draws over its siblings.
        bringToFront();
    }

    private void lowerOnFocusLost() {
    }

}
