/*
 * Lays out its children as a vertical stack and scrolls its content smoothly with a Scroller,
 * reporting progress and state to a ScrollListener while the animation runs. startScrollTo sets up
 * the scroll and invalidates. Each redraw then calls computeScroll, which advances the Scroller,
 * applies scrollTo and invalidates again until the scroll finishes. Focus searches go first to an
 * optional FocusFinder and fall back to the normal search when it returns null.
 */
package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.lordalia.xiaoy.data.utils.DebugLog;

public class InfoHolder extends RelativeLayout {
	private Scroller scroller;
	public static int INITIAL_OFFSET = 130;
	public static int THRESHOLD = 33;
	private ScrollListener scrollListener;
	private FocusFinder focusSearchListener;

	public InfoHolder(Context context) {
		super(context);
		initScroller();
	}

	public InfoHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	public InfoHolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller();
	}

	private void initScroller() {
		// The accelerate-decelerate interpolator makes each scroll start and end slowly.
		scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
	}

	// Stacks the visible children vertically, left-aligned, honouring their top and bottom margins.
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		int parentTop = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
			// Example: a first child with topMargin 10, height 100 and bottomMargin 5 spans 10 to
			// 110, and the next child's top margin starts at 115.
			parentTop += lp.topMargin;
			final int childLeft = 0;
			layoutChild(child, childLeft, parentTop, child.getMeasuredWidth(), child.getMeasuredHeight());
			parentTop = parentTop + child.getMeasuredHeight() + lp.bottomMargin;
		}
	}

	private void layoutChild(View child, int left, int top, int width, int height) {
		child.layout(left, top, left + width, top + height);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The spec sizes become this view's own size whatever the mode, so wrap_content does not
		// shrink it to fit the children.
		final int selfheight = MeasureSpec.getSize(heightMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
		}
		setMeasuredDimension(selfWidth, selfheight);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollListener != null) {
				scrollListener.onScrollState(ScrollListener.SCROLL_STATE_TO_BOTTOM);
				// Progress is the fraction of the distance covered: a scroll from 0 to 130 with
				// current Y at 65 gives 0.5. A zero-distance scroll reports 1.0 so there is no
				// division by zero.
				int offset = scroller.getFinalY() - scroller.getStartY();
				int currentOffset = scroller.getCurrY() - scroller.getStartY();
				scrollListener.onScrollProgress(offset == 0 ? 1.0 : (double) currentOffset / offset);
			}
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		} else if (scroller.isFinished() && scrollListener != null) {
			scrollListener.onScrollProgress(1.0);
			scrollListener.onScrollState(ScrollListener.SCROLL_STATE_FINISHED);
		}
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void startScrollTo(int startY, int finalY, int duration) {
		DebugLog.info("finalY:"+ scroller.getFinalY());
		// The scroll starts from the Scroller's previous final position, so a call with finalY 0
		// after a scroll to 130 moves by -130 over the given duration.
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), 0, finalY - scroller.getFinalY(), duration);
		invalidate();
	}

	public FocusFinder getOnFocusSearchListener() {
		return focusSearchListener;
	}

	public void setOnFocusSearchListener(FocusFinder listener) {
		this.focusSearchListener = listener;
	}

	@Override
	public View focusSearch(View focused, int direction) {
		if (focusSearchListener != null) {
			View view = focusSearchListener.findFocus(focused, direction);
			if (view != null) {
				return view;
			}
		}
		return super.focusSearch(focused, direction);
	}

	public interface ScrollListener {
		public static final int SCROLL_STATE_FINISHED = 0x1001;
		public static final int SCROLL_STATE_TO_BOTTOM = 0x1000;

		public void onScrollState(int state);

		public void onScrollProgress(double progress);
	}

	public interface FocusFinder {
		public View findFocus(View focused, int direction);
	}
}
