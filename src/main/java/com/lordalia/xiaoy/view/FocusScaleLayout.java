/*
 * Wraps one content view in a focusable RelativeLayout whose padding equals the padding of the
 * focus_scale_bg nine-patch, so a highlight background can draw around the content. The
 * constructor reads that padding once. applyPaddingToMargins and setContentLayoutParams then shift
 * the margins outward by it, so the padded content still sits where the caller placed it. On
 * gaining focus the wrapper moves to the front of its parent, and both gaining and losing focus
 * are forwarded to focusChangeListener with the wrapper as the view.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.utils.NinePatchChunk;

public final class FocusScaleLayout<T extends View> extends RelativeLayout implements View.OnFocusChangeListener {
    /**
     * Optional. It is called with the wrapper, not the content view.
     */
    public View.OnFocusChangeListener focusChangeListener;
    private T contentView;
    /**
     * Set only when the decoded resource carries a valid nine-patch chunk. Otherwise it stays
     * null.
     */
    private Rect paddingRect;

    public FocusScaleLayout(Context context, T view) {
        super(context);
        contentView = view;
        setBackgroundResource(R.drawable.selector_manager_item);
        byte[] chunk = BitmapFactory.decodeResource(getResources(), R.drawable.focus_scale_bg).getNinePatchChunk();
        // Without a valid nine-patch chunk the constructor stops here, leaving the wrapper
        // unpadded, unfocusable, without its focus listener and without its content view.
        if (!NinePatch.isNinePatchChunk(chunk)) {
            return;
        }
        paddingRect = NinePatchChunk.deserialize(chunk).padding;
        setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
        setFocusable(true);
        setOnFocusChangeListener(this);
        addView(contentView);
    }

    public final void applyPaddingToMargins(ViewGroup.LayoutParams layoutParams) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
        // Example: leftMargin 100 with a left padding of 12 becomes 88, so the content inside the
        // padding still starts at 100.
        params.leftMargin -= paddingRect.left;
        params.topMargin -= paddingRect.top;
        params.bottomMargin -= paddingRect.bottom;
        params.rightMargin -= paddingRect.right;
        setLayoutParams(layoutParams);
    }

    public final void setContentLayoutParams(ViewGroup.LayoutParams layoutParams) {
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) layoutParams;
        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        newParams.leftMargin = contentParams.leftMargin - paddingRect.left;
        newParams.topMargin = contentParams.topMargin - paddingRect.top;
        // A zero bottom or right margin stays zero instead of being made negative by the padding.
        if (contentParams.bottomMargin != 0) {
            newParams.bottomMargin = contentParams.bottomMargin - paddingRect.bottom;
        }
        if (contentParams.rightMargin != 0) {
            newParams.rightMargin = contentParams.rightMargin - paddingRect.right;
        }
        setLayoutParams(newParams);
        // The content takes the caller's width and height. Its position comes only from the
        // wrapper's margins.
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height));
    }

    public final T getContentView() {
        return contentView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // In a RelativeLayout with overlapping items, this lets the focused item draw above
            // its neighbours.
            bringToFront();
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(this, true);
            }
        } else if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(this, false);
        }
    }

    public final Rect getPaddingRect() {
        return paddingRect;
    }
}
