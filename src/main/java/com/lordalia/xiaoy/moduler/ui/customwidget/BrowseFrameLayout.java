package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BrowseFrameLayout extends FrameLayout {
    private OnFocusSearchListener onFocusSearchListener;
    private OnChildFocusListener onChildFocusListener;


    public BrowseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrowseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Specify a listener to intercept all calls to {@link #focusSearch(View,
     * int)}.
     */
    public void setOnFocusSearchListener(OnFocusSearchListener listener) {
        this.onFocusSearchListener = listener;
    }

    /**
     * Get the current listener that intercepts all calls to {@link #focusSearch(View,
     * int)}.
     */
    public OnFocusSearchListener getOnFocusSearchListener() {
        return onFocusSearchListener;
    }

    /**
     * Specify a listener to intercept {@link #onRequestFocusInDescendants(int, Rect)}
     *
     * @param listener The listener used to intercept calls to {@link #onRequestFocusInDescendants(int, Rect)}
     */
    public void setOnChildFocusListener(OnChildFocusListener listener) {
        this.onChildFocusListener = listener;
    }

    public OnChildFocusListener getOnChildFocusListener() {
        return onChildFocusListener;
    }

    /**
     * When a listener is set, it fully replaces the default descendant search.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (onChildFocusListener != null) {
            return onChildFocusListener.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        } else {
            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
    }

    /**
     * A listener result that is not null wins. A null result falls back to the normal search.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        if (onFocusSearchListener != null) {
            View result = onFocusSearchListener.onFocusSearch(focused, direction);
            if (result != null) {
                return result;
            }
        }
        return super.focusSearch(focused, direction);
    }

    /**
     * Callback when a Child is requesting focus
     */
    public interface OnChildFocusListener {
        /**
         * returns true to prevent traversing into potential child's descendant. This is different
         * from when a child requests focus.
         */
        boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);

        void onChildFocusChanged(View child, View focused);
    }

    public interface OnFocusSearchListener {
        View onFocusSearch(View focused, int direction);
    }

    /**
     * The listener runs after super, so the child has already taken focus when it is told.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (onChildFocusListener != null) {
            onChildFocusListener.onChildFocusChanged(child, focused);
        }
    }
}
