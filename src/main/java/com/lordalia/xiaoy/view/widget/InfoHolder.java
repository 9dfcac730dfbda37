/*
 * A RelativeLayout subclass that stacks its visible children top to bottom at the left edge and
 * animates its own vertical scroll. move starts a Scroller run from the previous scroll target.
 * computeScroll steps that run on each frame, applies the position and reports progress and state
 * to an optional scroll listener. focusSearch lets an optional listener pick the next focused view
 * before the default search runs.
 */
package com.lordalia.xiaoy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * The father of all the info inside,
 * this class has a {@link Scroller} which could drive him to move up and down...
 */
public class InfoHolder extends RelativeLayout {
    /**
     * Shared by move and computeScroll. Its final position is where the next move starts, so
     * successive moves add up.
     */
    private Scroller mScroller;
    private OnScrollListener scrollListener;
    private OnFocusSearchListener mListener;

    /**
     * These equal View.FOCUS_UP and View.FOCUS_DOWN, so a focus direction can be passed
     * straight to move().
     */
    public static int MOVE_UP = View.FOCUS_UP;
    public static int MOVE_DOWN = View.FOCUS_DOWN;

    public InfoHolder(Context context) {
        super(context);
        init();
    }

    public InfoHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InfoHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the bounds passed in and the RelativeLayout rules; children follow one another
        // by their top and bottom margins. For heights 100 then 50, each with topMargin 10 and
        // bottomMargin 5, the first spans 10 to 110 and the second 125 to 175.
        int count = getChildCount();
        int top = 0;
        int left = 0;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // bypass the GONE state
            if (childView.getVisibility() == GONE) continue;
            LayoutParams params = (LayoutParams) childView.getLayoutParams();
            top += params.topMargin;
            int measuredWidth = childView.getMeasuredWidth();
            int measuredHeight = childView.getMeasuredHeight();

            setChildFrame(childView, left, top, measuredWidth, measuredHeight);

            top += measuredHeight + params.bottomMargin;
        }
    }

    private void setChildFrame(View child, int left, int top, int width,
            int height) {
        child.layout(left, top, left + width, top + height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the offered sizes whatever the spec mode, so wrap_content still takes the full size
        // the parent offers. Children are measured against the same specs, with no space counted
        // as used.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (scrollListener != null) {
                scrollListener.onStateChange(OnScrollListener.SCROLLING);
                int finalY = mScroller.getFinalY();
                int startY = mScroller.getStartY();
                // Progress is the share of the run covered so far: start 0, final 200 and current
                // 50 give 0.25. A zero-length move divides zero by zero in double arithmetic and
                // reports NaN rather than throwing.
                double distance = finalY - startY;
                double currentDistance = mScroller.getCurrY() - startY;
                scrollListener.percent(currentDistance / distance);
            }
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Requests another frame, so computeScroll runs again until the Scroller finishes.
            invalidate();
        } else if (mScroller.isFinished()) {
            if (scrollListener != null) {
                scrollListener.percent(1.0);
                scrollListener.onStateChange(OnScrollListener.FINISH);
            }
        }
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void move(int direction, int distance, int duration) {
        if (direction == MOVE_UP) {
            // MOVE_UP raises the scroll Y, which shifts content up on screen. Because the run
            // starts from getFinalY rather than the current Y, a move issued mid-run begins at the
            // earlier target. For example, final 0, then move up 300, then move down 300 ends back
            // at 0. Directions other than the two constants are ignored.
            mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), 0, distance,
                    duration);
            invalidate();
        } else if (direction == MOVE_DOWN) {
            mScroller
                    .startScroll(mScroller.getFinalX(), mScroller.getFinalY(), 0, -distance,
                            duration);
            invalidate();
        }
    }

    public interface OnScrollListener {
        public final static int SCROLLING = 0x1000;
        public final static int FINISH = 0x1001;

        void onStateChange(int state);

        void percent(double percent);
    }

    public OnFocusSearchListener getOnFocusSearchListener() {
        return mListener;
    }

    public void setOnFocusSearchListener(OnFocusSearchListener listener) {
        mListener = listener;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // A non-null result from the listener wins; null falls back to the normal search.
        if (mListener != null) {
            View result = mListener.onFocusSearch(focused, direction);
            if (result != null) {
                return result;
            }
        }

        return super.focusSearch(focused, direction);
    }

    public interface OnFocusSearchListener {

        View onFocusSearch(View focused, int direction);
    }

}
