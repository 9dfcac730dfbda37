/*
 * A vertically scrolling grid for D-pad navigation that places adapter views in rows of `column`
 * equal-width cells and scrolls by moving its children, not its own scroll offset. onMeasure
 * derives the cell width, and onLayout runs layoutChildren, fillFromTop, fillDown, makeRow and
 * makeAndAddView, which get views through obtainView and RecycleBin and place them with
 * setupChild. An up or down key press goes dispatchKeyEvent, onKeyDown, arrowScrollImpl:
 * FocusFinder picks the next child, amountToScroll adds rows on the side being entered,
 * softlyScroll animates every child over several frames, and scrollItemsRow then recycles views
 * far off screen. While abScrolling is set, keys are swallowed and focusSearch returns null;
 * children are kept in adapter order, so child i shows position mFirstPosition + i.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TVGridView extends ViewGroup {

	/**
	 * Orders views by top edge, ascending; getTopView and getBottomView sort a copy of the
	 * children with it to find the topmost and bottommost view.
	 */
	Comparator<View> COMPARATOR_FOR_VIEW_LOCATION = new Comparator<View>() {

		public int compare(View v1, View v2) {
			return v1.getTop() - v2.getTop();
		}

	};

	protected String TAG = TVGridView.class.getSimpleName();
	/**
	 * Gates the Log.i calls in measure, layout, scrap lookup and scrolling.
	 */
	private boolean DEBUG = true;

	static public abstract interface RecyclerListener {
		void onMovedToScrapHeap(View view);
	}

	/**
	 * Called when a softlyScroll animation ends, with the child focused at that moment, which may
	 * be null.
	 */
	static public interface ScrollFinishListener {
		void onFinish(View focusedView);
	}

	/**
	 * Per-child parameters: the adapter position set by setItemViewLayoutParams, the position it
	 * was scrapped from, and two offsets. The absolute value of each offset is added to the
	 * measured size, half of leftAndRightOffset shifts the child right, and topAndBottomOffset
	 * shifts it down.
	 */
	static public class LayoutParams extends MarginLayoutParams {
		private int topAndBottomOffset = 0;
		private int leftAndRightOffset = 0;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(LayoutParams source) {
			super(source);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}

		/**
		 * Offsets are copied only from another TVGridView.LayoutParams; position and
		 * scrappedFromPosition start at 0 and are set later by setItemViewLayoutParams and
		 * addScrapView.
		 */
		public LayoutParams(ViewGroup.LayoutParams p) {
			super(p);
			if (p instanceof TVGridView.LayoutParams) {
				TVGridView.LayoutParams lp = (TVGridView.LayoutParams) p;
				topAndBottomOffset = lp.getTopAndBottomOffset();
				leftAndRightOffset = lp.getLeftAndRightOffset();
			}
		}

		/**
		 * 当前view在Adapter中的位置
		 */
		int position;

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public void setTopAndBottomOffset(int topAndBottomOffset) {
			this.topAndBottomOffset = topAndBottomOffset;
		}

		public void setLeftAndRightOffset(int leftAndRightOffset) {
			this.leftAndRightOffset = leftAndRightOffset;
		}

		public int getLeftAndRightOffset() {
			return leftAndRightOffset;
		}

		public int getTopAndBottomOffset() {
			return topAndBottomOffset;
		}

		public void setScrappedFromPosition(int scrappedFromPosition) {
			this.scrappedFromPosition = scrappedFromPosition;
		}

		public int getScrappedFromPosition() {
			return scrappedFromPosition;
		}

		int scrappedFromPosition;
	}

	/**
	 * Two caches: active views, which are the children of the last layout indexed by position
	 * minus mFirstActivePosition and reused as is when data has not changed, and scrap views,
	 * which are handed to the adapter as convertView.
	 */
	class RecycleBin {
		private RecyclerListener mRecyclerListener;

		private int mFirstActivePosition;

		private View[] mActiveViews = new View[0];

		private ArrayList<View> mScrapViews;

		public RecycleBin() {

		}

		/**
		 * mScrapViews exists only once this has run, so setAdapter must come before any scrap
		 * call; running it again drops the views scrapped for the previous adapter.
		 */
		public void initRecycleBin() {
			mScrapViews = new ArrayList<View>();
		}

		/**
		 * 把所有加在list中的views加入缓存，供重用
		 *
		 * @param activeViewCount
		 * @param firstActivePosition
		 */
		void fillActiveViews(int activeViewCount, int firstActivePosition) {
			if (mActiveViews.length < activeViewCount) {
				//先判断长度，不够就自己new
				mActiveViews = new View[activeViewCount];
			}
			mFirstActivePosition = firstActivePosition;

			final View[] activeViews = mActiveViews;
			for (int i = 0; i < activeViewCount; i++) {
				final View child = getChildAt(i);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (lp != null) {
					//把view并不移除，只是加入缓存，独立出来
					activeViews[i] = child;
				}
			}
		}

		/**
		 * Get the view corresponding to the specified position. The view will
		 * be removed from the collection.
		 *
		 * @param position
		 *            The position to look up in the cache
		 *
		 * @return A view if one was found for the specified position or null
		 */
		View getActiveView(int position) {
			// Example: with mFirstActivePosition 6, position 8 reads slot 2. The slot is cleared,
			// so each active view is handed out at most once.
			int index = position - mFirstActivePosition;
			final View[] activeViews = mActiveViews;
			if (index >= 0 && index < activeViews.length) {
				final View match = activeViews[index];
				activeViews[index] = null;
				return match;
			}
			return null;
		}

		View getScrapView(int position) {
			if (DEBUG) {
				Log.i(TAG, "mScrapViews.size---->" + mScrapViews.size());
			}
			return retrieveFromScrap(mScrapViews, position);
		}

		/**
		 * Views whose layout params are null are not kept. The recorded position lets
		 * retrieveFromScrap return the same view when that position is asked for again.
		 */
		void addScrapView(View scrap, int position) {
			if (scrap == null) {
				return;
			}
			scrap.onStartTemporaryDetach();

			LayoutParams p = (LayoutParams) scrap.getLayoutParams();
			if (p != null) {
				p.scrappedFromPosition = position;
				scrap.clearAnimation();
				mScrapViews.add(scrap);
			}
		}

		/**
		 * Returns a view from the trash cache views. A view scrapped from the
		 * given position is preferred; otherwise the last cached view is returned.
		 */
		private View retrieveFromScrap(ArrayList<View> scrapViews, int position) {
			int size = scrapViews.size();
			if (size > 0) {
				// See if we still have a view for this position.
				for (int i = 0; i < size; ++i) {
					View view = scrapViews.get(i);
					LayoutParams params = (LayoutParams) view.getLayoutParams();
					if (params.scrappedFromPosition == position) {
						return scrapViews.remove(i);
					}
				}
				return scrapViews.remove(size - 1);
			} else {
				return null;
			}
		}
	}

	//new a object；
	private final RecycleBin mRecycler = new RecycleBin();

	/**
	 * Used as a divisor in onMeasure and fillFromTop, so it must be at least 1.
	 */
	private int column = 3;

	/**
	 * ListView显示的第一个View的position
	 */
	int mFirstPosition = 0;

	/**
	 * Does not request a layout; the new count takes effect at the next measure and layout.
	 */
	public void setColumnSize(int column) {
		this.column = column;
	}

	private int colSpace;//列间距
	private int rowSpace;//行距

	public void setColSpace(int colsspace) {
		this.colSpace = colsspace;
	}

	public void setRowSpace(int rowSpace) {
		this.rowSpace = rowSpace;
	}

	/**
	 * Duration of the scroll animation in arrowScrollImpl; offsetViewLocation always uses 200 ms.
	 */
	private long scrollingDuration = 200;

	public void setScrollingDuration(long scrollingDuration) {
		this.scrollingDuration = scrollingDuration;
	}

	/**
	 * Enabling custom drawing order makes the framework ask getChildDrawingOrder, which draws the
	 * focused child last.
	 */
	public TVGridView(Context context) {
		super(context);
		//通过重载这个方法修改Child绘制的顺序
		setChildrenDrawingOrderEnabled(true);
	}

	public TVGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChildrenDrawingOrderEnabled(true);
	}

	public TVGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setChildrenDrawingOrderEnabled(true);
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int focusPos = 0;
		for (int j = 0; j < childCount; j++) {
			View view = getChildAt(j);
			if (view == getFocusedChild()) {
				focusPos = j;
			}
		}

		// 获得焦点的View最后绘制，与最后一个View交换顺序
		if (i == childCount - 1) {
			return focusPos;
		}

		if (i == focusPos) {
			return childCount - 1;
		}

		return i;
	}

	protected ListAdapter mAdapter;

	public void setAdapter(ListAdapter adapter) {
		// The previous adapter's observer and children go with it, and the new one is shown from its
		// first row. Once attached, the new adapter is observed from here; before, onAttachedToWindow
		// registers the observer.
		if (mDataSetObserver != null) {
			// Unregisters from the old adapter, which mAdapter still holds at this point.
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
			mDataSetObserver = null;
		}
		mAdapter = adapter;
		// Scrap views came from the old adapter, so the bin is rebuilt before the new one's views
		// are requested.
		mRecycler.initRecycleBin();
		removeAllViewsInLayout();
		mDataChanged = true;
		mFirstPosition = 0;
		if (mAdapter != null && isAttachedToWindow()) {
			mDataSetObserver = new AdapterDataSetObserver();
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		requestLayout();
	}

	protected int offsetLeft;
	protected int offsetTop;
	protected int offsetRight;
	protected int offsetBottom;

	/**
	 * offsetLeft and offsetRight narrow itemWidth in onMeasure, offsetLeft also shifts the first
	 * column right, and offsetBottom raises the bottom edge used by focus search and scrolling.
	 */
	public void setRectOffset(int left, int top, int right, int bottom) {
		this.offsetLeft = left;
		this.offsetTop = top;
		this.offsetRight = right;
		this.offsetBottom = bottom;
	}

	public ListAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Set by setAdapter, onAttachedToWindow and the observer. When true, layoutChildren scraps
	 * every child instead of keeping them as active views, and makeAndAddView skips the active
	 * cache; layoutChildren clears it.
	 */
	boolean mDataChanged;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (DEBUG) {
			Log.i(TAG, "onLayout");
		}
		// Takes the same class-wide lock as onKeyDown, so layout and key handling never overlap
		// across TVGridView instances.
		synchronized (TVGridView.class) {
			layoutChildren(l, t, r, b);
		}
	}

	/**
	 * Refreshed in onMeasure, onAttachedToWindow and the observer's onChanged; every fill loop
	 * stops at this count.
	 */
	int mItemCount;

	Rect mListPadding = new Rect();

	/**
	 * One-element out-parameter of obtainView: true when the adapter handed back the scrap view
	 * itself, which setupChild then reattaches instead of adding.
	 */
	final boolean[] mIsScrap = new boolean[1];

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (DEBUG) {
			Log.i(TAG, "onMeasure");
		}
		// Only the spec sizes are read, whatever the spec modes are.
		int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);

		mListPadding.top = getPaddingTop();
		mListPadding.bottom = getPaddingBottom();
		mListPadding.left = getPaddingLeft();
		mListPadding.right = getPaddingRight();
		mItemCount = mAdapter == null ? 0 : mAdapter.getCount();

		if (DEBUG) {
			Log.i(TAG, "当前视图的measuredWidth-->" + measuredWidth + "--measuredHeight-->" + measuredHeight);
		}

		// Example: width 1920, padding 40 on each side, colSpace 20, three columns and no offsets
		// give (1920 - 40 - 80) / 3 = 600.
		itemWidth = (measuredWidth - (colSpace) * (column - 1) - mListPadding.left - mListPadding.right
				- offsetLeft - offsetRight) / column;
		// Sets this view's own size only; children are measured one at a time as setupChild places
		// them.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int itemWidth;//每个item的宽度

	/**
	 * where is the child index: -1 appends as makeRow and addRowBelow do, 0 prepends as
	 * addRowAbove does. position is not read here.
	 */
	private void setupChild(View child, int position, int y, int x, boolean isSelected, int where) {

		// A reattached view is measured again only if it asks for layout; since
		// setItemViewLayoutParams calls setLayoutParams, which requests layout, views from
		// obtainView are always measured.
		boolean needToMeasure = !isSelected || child.isLayoutRequested();

		TVGridView.LayoutParams p = (TVGridView.LayoutParams) child.getLayoutParams();
		if (p == null) {
			p = generateDefaultLayoutParams();
		}

		//new view---->false
		if (isSelected) {
			// Reused views were detached from this parent earlier, so they are reattached without
			// a new add.
			attachViewToParent(child, where, p);
		} else {
			addViewInLayout(child, where, p);
		}

		if (needToMeasure) {
			// A fixed p.height plus the absolute top/bottom offset is measured EXACTLY; a
			// wrap-content or match-parent height is left UNSPECIFIED.
			int childHeightSpec = p.height < 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(
					p.height + Math.abs(p.getTopAndBottomOffset()), MeasureSpec.EXACTLY), 0, -1);

			// With the default MATCH_PARENT width, the cell is exactly itemWidth plus the absolute
			// horizontal offset, for example 600 + 20 = 620. A WRAP_CONTENT width gets that as an
			// AT_MOST bound, and a fixed width is used as given.
			int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(
					itemWidth + Math.abs(p.getLeftAndRightOffset()), MeasureSpec.EXACTLY), 0, p.width);

			child.measure(childWidthSpec, childHeightSpec);
		} else {
			// Clears the child's pending-layout flag, because it is moved below by offsets and not
			// laid out.
			cleanupLayoutState(child);
		}

		final int w = child.getMeasuredWidth();
		final int h = child.getMeasuredHeight();

		final int childTop = y;
		final int childLeft = x;

		if (needToMeasure) {
			final int childRight = childLeft + w;
			final int childBottom = childTop + h;
			child.layout(childLeft, childTop, childRight, childBottom);
		} else {
			// The child keeps its measured size and is only shifted so that its top-left corner
			// lands on (x, y).
			child.offsetLeftAndRight(childLeft - child.getLeft());
			child.offsetTopAndBottom(childTop - child.getTop());
		}
	}

	/**
	 * True from the start of a softlyScroll animation until its last frame; it blocks key
	 * dispatch, focus search and new arrow scrolls.
	 */
	AtomicBoolean abScrolling = new AtomicBoolean(false);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event is consumed while an animation runs, so presses made during a scroll are
		// lost rather than queued.
		if (abScrolling.get()) {
			MLog.d("dispatchKeyEvent -- return true");
			return true;
		}

		boolean result = super.dispatchKeyEvent(event);
		// Children get the event first; an unhandled ACTION_DOWN with a focused child goes on to
		// onKeyDown.
		if (!result && !abScrolling.get()) {
			final View focused = getFocusedChild();
			//只处理ACTION_DOWN事件
			if (focused != null && event.getAction() == KeyEvent.ACTION_DOWN) {
				return onKeyDown(event.getKeyCode(), event);
			}
		}
		return result;
	}

	/**
	 * 获得GridView中最上面显示的人一个View
	 * @return
	 */
	private View getTopView() {
		View referenceView = null;

		List<View> children = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			children.add(getChildAt(i));
		}

		Collections.sort(children, COMPARATOR_FOR_VIEW_LOCATION);

		if (children.size() > 0) {
			referenceView = children.get(0);
		}

		return referenceView;
	}

	/**
	 * 获得GridView中最下面显示的人一个View
	 * @return
	 */
	private View getBottomView() {
		View referenceView = null;

		List<View> children = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			children.add(getChildAt(i));
		}

		Collections.sort(children, COMPARATOR_FOR_VIEW_LOCATION);

		if (children.size() > 0) {
			referenceView = children.get(children.size() - 1);
		}

		return referenceView;
	}

	@Override
	public View focusSearch(View focused, int direction) {
		if (abScrolling.get()) {
			return null;
		}

		// Leaving upward is allowed only when the grid shows position 0 and the first child is not
		// above the top padding. In that case the parent's FocusFinder result is used only if it
		// is not one of this grid's children.
		if (direction == FOCUS_UP) {

			if (getChildCount() == 0) {
				return super.focusSearch(focused, direction);
			}

			if (mFirstPosition == 0) {
				View child = getChildAt(mFirstPosition);
				if (child.getTop() >= mListPadding.top) {
					// Outside the edge cases this method returns null, so the framework does not
					// move focus inside the grid; onKeyDown and arrowScrollImpl move it instead.
					if (getParent() != null && getParent() instanceof ViewGroup) {
						View nextFocus = FocusFinder.getInstance().findNextFocus((ViewGroup) getParent(),
								getFocusedChild(), direction);

						if (nextFocus != null && indexOfChild(nextFocus) == -1) {
							return super.focusSearch(focused, direction);
						}
					} else {
						return null;
					}
				}
			}
		} else if (direction == FOCUS_DOWN) {
			int childCount = getChildCount();
			if (childCount == 0) {
				return super.focusSearch(focused, direction);
			}

			// Leaving downward is allowed only when the last adapter item is a child and its
			// bottom lies within the visible bottom edge, which is the height minus bottom padding
			// and offsetBottom.
			if (mFirstPosition + childCount == mItemCount) {
				if (getChildAt(childCount - 1).getBottom() <= getHeight() - mListPadding.bottom - offsetBottom) {
					if (getParent() != null && getParent() instanceof ViewGroup) {
						View nextFocus = FocusFinder.getInstance().findNextFocus((ViewGroup) getParent(),
								getFocusedChild(), direction);

						if (nextFocus != null && indexOfChild(nextFocus) == -1) {
							return super.focusSearch(focused, direction);
						}
					} else {
						return null;
					}
				}
			}
		} else {
			// Left, right and other directions use the default ViewGroup search.
			return super.focusSearch(focused, direction);
		}

		return null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled; auto-repeats of a held key are consumed without moving
		// focus.
		if (event.getRepeatCount() < 1) {
			synchronized (TVGridView.class) {
				return commonKey(event);
			}
		}

		return true;
	}

	/**
	 * Only D-pad up and down on ACTION_DOWN can scroll; ACTION_UP is always consumed, and other
	 * keys return false so they keep their default handling.
	 */
	private boolean commonKey(KeyEvent keyEvent) {
		int action = keyEvent.getAction();
		boolean handler = false;
		if (action == KeyEvent.ACTION_DOWN) {
			if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
				//向下按键
				handler = arrowScroll(FOCUS_DOWN);
			} else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
				//向上按键
				handler = arrowScroll(FOCUS_UP);
			}
		} else if (action == KeyEvent.ACTION_UP) {
			handler = true;
		}

		return handler;
	}

	/**
	 * arrowScrollImpl reports handled whenever the grid has children, a focused child and no
	 * running scroll, so the sound also plays when focus has nowhere to go.
	 */
	private boolean arrowScroll(int direction) {

		boolean handled = arrowScrollImpl(direction);

		if (handled) {
			playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
		}

		return handled;
	}

	/**
	 * Brings a child fully into view with a fixed 200 ms animation and does nothing for moves of
	 * 15 px or less. Example: top padding 60 and child top 30 give diff 30, and children move down
	 * 30. No rows are added here, unlike arrowScrollImpl.
	 */
	public void offsetViewLocation(View view) {
		if (indexOfChild(view) != -1) {
			int diff = 0;
			if (view.getTop() < mListPadding.top) {
				diff = mListPadding.top - view.getTop();
				if (diff > 0 && Math.abs(diff) > 15) {
					softlyScroll(diff, 200);
				}
			} else {
				// Example: child bottom 1100, height 1080, bottom padding 20, offsetBottom 0 gives
				// 1100 - 1080 + 20 - 1 = 39, and children move up 39.
				diff = view.getBottom() - getHeight() + mListPadding.bottom + offsetBottom - 1;
				if (diff > 0 && Math.abs(diff) > 15) {
					softlyScroll(-diff, 200);
				}
			}
		}
	}

	/**
	 * Rows are added before focus moves and before the animation starts, so there are views
	 * waiting on the side that scrolls into view.
	 */
	private boolean arrowScrollImpl(int direction) {
		View currentFocused = getFocusedChild();
		if (getChildCount() > 0 && !abScrolling.get() && currentFocused != null) {
			if (currentFocused.getParent() == this) {

				View nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
				int offset = 0;
				if (nextFocused != null) {
					if (direction == FOCUS_DOWN) {
						if (nextFocused.getBottom() > getHeight() - mListPadding.bottom - offsetBottom) {
							// Example: in a 1080-high grid with no bottom padding or offsetBottom,
							// a next child with bottom 1150 gives an offset of 70 plus
							// int4scalX(100), which leaves a margin below the newly focused row.
							offset = nextFocused.getBottom() - getHeight() + mListPadding.bottom + offsetBottom
									+ XiaoYApplication.int4scalX(100);
							amountToScroll(direction, offset);
						}
					} else {
						if (nextFocused.getTop() < mListPadding.top) {
							offset = mListPadding.top - nextFocused.getTop();
							amountToScroll(direction, offset);
						}
					}

					nextFocused.requestFocus();
					// The offset is negated for a downward move because the children must move up.
					if (Math.abs(offset) > (0)) {
						softlyScroll(direction == FOCUS_DOWN ? -offset : offset, scrollingDuration);
					}
				}
			}
			// Returns true even when FocusFinder finds nothing, so the key press is consumed at
			// the grid's edges.
			return true;
		}

		return false;
	}

	/**
	 * Runs once an animation ends. Views more than int4scalX(500) beyond the top or bottom edge
	 * are detached into the scrap list one at a time. The sign of diff tells which end to trim: a
	 * negative diff means children moved up, so the top is trimmed.
	 */
	private void scrollItemsRow(int diff) {

		int listBottom = getHeight() + XiaoYApplication.int4scalX(500) - mListPadding.bottom - offsetBottom;
		int listTop = mListPadding.top - XiaoYApplication.int4scalX(500);

		RecycleBin recycleBin = mRecycler;

		if (diff < 0) {
			// 向下滚动，最上面的View的下边界在listTop之上则删除这个View，直到最上面的View的下边界不在listTop之上
			View start = getChildAt(0);
			// Child 0 is the topmost view, so each removal moves mFirstPosition forward by one and
			// keeps child i at position mFirstPosition + i.
			while (start.getBottom() < listTop) {
				recycleBin.addScrapView(start, mFirstPosition);
				// Ends the temporary detach that addScrapView began, so the scrapped view is left
				// in a plain detached state.
				start.onFinishTemporaryDetach();//从临时的detach中恢复过来
				detachViewFromParent(start);//detach来的是缓存View，不是游离View

				start = getChildAt(0);
				mFirstPosition++;
			}

		} else {
			// 向上滚动，最下面的View的上边界在listBottom之下则删除这个View，直到最下面的View的上边界不在listBottom之下
			int childCount = getChildCount() - 1;

			View end = getChildAt(childCount);

			while (end.getTop() > listBottom) {
				// The last child's position is mFirstPosition plus its index, and that position is
				// recorded as the scrap origin.
				recycleBin.addScrapView(end, mFirstPosition + childCount);
				end.onFinishTemporaryDetach();//从临时的detach中恢复过来
				detachViewFromParent(end);//detach来的是缓存View，不是游离View

				childCount--;
				end = getChildAt(childCount);
			}
		}

		if (DEBUG) {
			Log.i(TAG, "childCount--->" + getChildCount());
		}
	}

	/**
	 * 根据方向填充新的行：向下时在底部添加，向上时在顶部添加
	 */
	private int amountToScroll(int direction, int amount) {
		int listBottom = getHeight() + XiaoYApplication.int4scalX(500) - mListPadding.bottom - offsetBottom;
		int listTop = mListPadding.top - XiaoYApplication.int4scalX(500);

		int numChildren = getChildCount();

		if (direction == FOCUS_DOWN) {
			while (mFirstPosition + numChildren < mItemCount) {
				//获取最下面的View
				View bottomView = getBottomView();

				int bottom = bottomView.getBottom();

				if (bottom > (listBottom + amount)) {
					//最下面的View的底部已超出填充区域的底部
					return 0;
				}

				// Child count equals the number of positions after mFirstPosition, so the next row
				// starts at mFirstPosition + numChildren, and the loop condition keeps it below
				// mItemCount.
				View[] views = addRowBelow(bottomView, mFirstPosition + numChildren);

				if (views == null) {
					return 0;
				}

				numChildren += views.length;
			}

		} else if (direction == FOCUS_UP) {

			while (mFirstPosition > 0) {
				//获取最上面的View
				View referenceView = getTopView();

				int top = referenceView.getTop();

				if (top < (listTop - amount)) {
					//最上面的View的顶部已超出填充区域的顶部
					return 0;
				}

				// Rows start at multiples of column, so with column 3 and mFirstPosition 9 the row
				// for positions 6 to 8 is added and mFirstPosition becomes 6.
				View[] views = addRowAbove(referenceView, mFirstPosition - column);

				if (views == null) {
					return 0;
				}

				mFirstPosition -= views.length;
			}

		}

		return 0;
	}

	/**
	 * Finds the child whose layout params carry the given adapter position by a linear scan;
	 * returns null when that position is not shown.
	 */
	private View getNextFocusView(int nextFocusPosition) {
		View nextFocusView = null;
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);

			LayoutParams lp = (LayoutParams) childView.getLayoutParams();
			int viewPos = lp.getPosition();

			if (viewPos == nextFocusPosition) {
				nextFocusView = childView;
				break;
			}
		}

		return nextFocusView;
	}

	@Override
	public void offsetChildrenTopAndBottom(int offset) {
		MLog.d("offset--->" + offset);
		for (int i = 0, count = getChildCount(); i < count; i++) {
			final View v = getChildAt(i);
			int top = v.getTop();
			top += offset;
			int bottom = v.getBottom();
			bottom += offset;

			v.layout(v.getLeft(), top, v.getRight(), bottom);

			invalidate();
		}
	}

	/**
	 * 在theView下面添加一行view
	 * @param theView 当前最下面的view
	 * @param carriedIndex 新一行第一个view的position
	 *
	 * @return 新添加的views，没有数据时返回null
	 */
	private View[] addRowBelow(View theView, int carriedIndex) {

		if (mItemCount <= 0) {
			return null;
		}

		// Example: 10 items, column 3, carriedIndex 9 gives a final row of one view.
		int numItems = column;
		if ((mItemCount - carriedIndex) >= column) {
			numItems = column;
		} else {
			numItems = mItemCount - carriedIndex;
		}

		int spaceLeftToFill = numItems;
		View[] retVal = new View[numItems];

		int currentPosition = carriedIndex;
		int g = 0;
		int nextLeft = mListPadding.left + offsetLeft;
		while (spaceLeftToFill-- > 0) {
			View childView = obtainView(currentPosition, mIsScrap);

			retVal[g] = childView;

			// Each view is placed under theView's bottom plus rowSpace, then pushed down by its
			// own topAndBottomOffset.
			int y = theView.getBottom() + rowSpace;
			ViewGroup.LayoutParams p = childView.getLayoutParams();
			if (p != null && (p instanceof TVGridView.LayoutParams)) {
				y += ((TVGridView.LayoutParams) p).getTopAndBottomOffset();
				if (g == 0) {
					// Half of the first view's horizontal offset shifts the whole row right; the
					// later views keep that shift through nextLeft.
					nextLeft += ((TVGridView.LayoutParams) p).getLeftAndRightOffset() / 2;
				}
			}

			setupChild(childView, currentPosition, y, nextLeft, mIsScrap[0], -1);

			nextLeft += itemWidth;
			if (g < numItems - 1) {
				nextLeft += colSpace;
			}

			currentPosition++;
			g++;

		}

		return retVal;
	}

	/**
	 * 在referenceView上面添加一行view，从最右边一列开始添加
	 * @param referenceView 当前最上面的view
	 * @param carriedIndex 新一行第一个view的position
	 *
	 * @return 新添加的views，referenceView为null时返回null
	 */
	private View[] addRowAbove(View referenceView, int carriedIndex) {
		if (referenceView == null) {
			return null;
		}
		int numItems = carriedIndex;
		if ((mItemCount - carriedIndex) >= column) {
			numItems = column;
		} else {
			numItems = mItemCount - carriedIndex;
		}

		int spaceLeftToFill = numItems;
		View[] retVal = new View[numItems];

		int currentPosition = carriedIndex + numItems - 1;
		int g = spaceLeftToFill - 1;
		while (spaceLeftToFill-- > 0) {
			View childView = obtainView(currentPosition, mIsScrap);

			retVal[g] = childView;

			// Example: itemWidth 600, colSpace 20, left padding 40: column g = 2 starts at 2 × 620
			// + 40 = 1280.
			int nextLeft = (itemWidth + colSpace) * (g) + mListPadding.left + offsetLeft;

			if (!(childView.getLayoutParams() instanceof TVGridView.LayoutParams)) {
				throw new RuntimeException("LayoutParams 必须是TVGridView的LayoutParams");
			}
			LayoutParams p = (LayoutParams) childView.getLayoutParams();
			// The row grows upward, so its height must be known before y can be computed; a view
			// that still holds an earlier measurement is not measured again.
			if (childView.getMeasuredHeight() == 0) {
				int childHeightSpec = p.height < 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(
						p.height + Math.abs(p.getTopAndBottomOffset()), MeasureSpec.EXACTLY), 0, -1);

				int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(
						itemWidth + Math.abs(p.getLeftAndRightOffset()), MeasureSpec.EXACTLY), 0, p.width);

				childView.measure(childWidthSpec, childHeightSpec);
			}
			// The new row's bottom sits rowSpace above referenceView's top.
			int y = referenceView.getTop() - childView.getMeasuredHeight() - rowSpace;

			y -= p.getTopAndBottomOffset();

			nextLeft += p.getLeftAndRightOffset() / 2;
			setupChild(childView, currentPosition, y, nextLeft, mIsScrap[0], 0);

			currentPosition--;
			g--;
		}

		return retVal;
	}

	public boolean isScrolling() {
		return abScrolling.get();
	}

	/**
	 * Animation state shared by softlyScroll and its Runnable: dx_ is the speed in px per ms, time
	 * is the last frame's timestamp, total is the sum applied so far, and temp is that sum as of
	 * the last intermediate frame.
	 */
	float dx_ = 0;
	long time = 0;
	int total = 0;
	int temp = 0;

	/**
	 * Distances of 5 px or less are ignored and do not set abScrolling. Each frame moves the
	 * children by speed × elapsed ms, truncated, and posts itself again 10 ms later. Example:
	 * distance -300 over 200 ms gives -1.5 px/ms, so a 16 ms frame moves -24; once total reaches
	 * -300 or beyond, the last frame applies distance - temp, say -300 - (-288) = -12.
	 */
	private void softlyScroll(final int distance, long millis) {
		if (Math.abs(distance) > 5) {
			abScrolling.set(true);
			dx_ = (float) distance / (float) (millis);
			time = System.currentTimeMillis();
			total = 0;

			post(new Runnable() {

				@Override
				public void run() {
					long currentTime = System.currentTimeMillis();
					long offsetTime = currentTime - time;
					time = currentTime;
					int offset = (int) (dx_ * offsetTime);

					total += offset;

					if (Math.abs(total) < Math.abs(distance)) {
						temp = total;

						offsetChildrenTopAndBottom(offset);
						postDelayed(this, 10);
					} else {
						offsetChildrenTopAndBottom(distance - temp);

						// The view is trimmed only after the children stop moving, so views do not
						// vanish while they might still be on screen.
						scrollItemsRow(distance);

						if (DEBUG) {
							Log.i(TAG, "child count--->" + getChildCount());
						}

						if (mScrollFinishListener != null) {
							mScrollFinishListener.onFinish(getFocusedChild());
						}

						if (scrollFinishListeners != null) {
							synchronized (XiaoYApplication.class) {
								for (ScrollFinishListener scrollFinishListener : scrollFinishListeners) {
									scrollFinishListener.onFinish(getFocusedChild());
								}
							}
						}

						// Cleared only after the listeners run, so they see the grid still
						// scrolling.
						abScrolling.set(false);
					}
				}

			});
		}
	}

	/**
	 * Single listener, notified before those in scrollFinishListeners.
	 */
	ScrollFinishListener mScrollFinishListener;

	public void setScrollFinishListener(ScrollFinishListener scrollFinishListener) {
		this.mScrollFinishListener = scrollFinishListener;
	}

	List<ScrollFinishListener> scrollFinishListeners;

	/**
	 * 添加滚动结束监听listener
	 * @param scrollFinishListener
	 */
	public void addScrollFinishListener(ScrollFinishListener scrollFinishListener) {
		if (scrollFinishListeners == null) {
			scrollFinishListeners = new ArrayList<TVGridView.ScrollFinishListener>();
		}

		if (!scrollFinishListeners.contains(scrollFinishListener)) {
			scrollFinishListeners.add(scrollFinishListener);
		}
	}

	/**
	 * 删除滚动结束监听listener
	 * @param scrollFinishListener
	 */
	public void removeScrollFinishListener(ScrollFinishListener scrollFinishListener) {
		if (scrollFinishListeners != null) {
			scrollFinishListeners.remove(scrollFinishListener);
		}
	}

	/**
	 * 缓存现有的子View，然后从顶部重新填充
	 */
	void layoutChildren(int l, int t, int r, int b) {
		final boolean dataChanged = mDataChanged;

		final int childCount = getChildCount();

		// Pull all children into the RecycleBin.
		// These views will be reused if possible
		// 先把所有现有的view添加到缓存中供重用，然后把所有view detach掉

		int childrenTop = mListPadding.top;

		int index = mFirstPosition;

		if (dataChanged) {
			for (int i = 0; i < childCount; i++) {
				// When the data changed, each child is scrapped under its child index i rather
				// than its adapter position.
				mRecycler.addScrapView(getChildAt(i), i);
			}
		} else {
			// Otherwise the children become active views keyed by position, so makeAndAddView can
			// reattach them at their current place without measuring them.
			mRecycler.fillActiveViews(childCount, index);
		}

		detachAllViewsFromParent();

		//向下填充view，在fillFromTop会把应该显示的view重新attach到列表
		fillFromTop(childrenTop);

		//将数据更新标志复原
		mDataChanged = false;

	}

	/**
	 * A MATCH_PARENT width makes each cell exactly itemWidth wide; WRAP_CONTENT height lets the
	 * child choose its height.
	 */
	@Override
	public LayoutParams generateDefaultLayoutParams() {
		if (DEBUG) {
			Log.i(TAG, "generateDefaultLayoutParams");
		}
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		if (DEBUG) {
			Log.i(TAG, "generateLayoutParams");
		}
		return new LayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		if (DEBUG) {
			Log.i(TAG, "generateLayoutParams");
		}
		return new LayoutParams(getContext(), attrs);
	}

	/**
	 * Position the children after the specified top position.
	 *
	 * @param nextTop the top position to start laying out the children
	 */
	private void fillFromTop(int nextTop) {
		mFirstPosition = Math.min(mFirstPosition, mItemCount - 1);
		if (mFirstPosition < 0) {
			mFirstPosition = 0;
		}
		mFirstPosition -= mFirstPosition % column;
		fillDown(mFirstPosition, nextTop);
	}

	private View mReferenceView = null;

	/**
	 * @param pos 传入的参数为topView的position
	 * @param nextTop is the next y-position of the next row.
	 */
	private void fillDown(int pos, int nextTop) {
		int end = (getHeight() + XiaoYApplication.int4scalX(500));
		while (nextTop < end && pos < mItemCount) {
			makeRow(pos, nextTop);
			nextTop = mReferenceView.getBottom() + rowSpace;
			pos += column;
		}
	}

	/**
	 * Lays out positions startPos to min(startPos + column, mItemCount) - 1 from left to right,
	 * and records the last one in mReferenceView for fillDown. Always returns null. Example: left
	 * padding 40, itemWidth 600, colSpace 20 give x = 40, 660, 1280.
	 */
	private View makeRow(int startPos, int y) {
		int columnWidth = itemWidth;
		int horizontalSpacing = colSpace;
		int nextLeft = mListPadding.left + offsetLeft;

		int last;
		int nextChildLeftPos = nextLeft;

		last = Math.min(startPos + column, mItemCount);

		View selectedView = null;

		//从左到右添加一行
		for (int pos = startPos; pos < last; pos++) {
			selectedView = makeAndAddView(pos, y, nextChildLeftPos, -1);
			nextChildLeftPos += columnWidth;
			if (pos < last - 1) {
				nextChildLeftPos += horizontalSpacing;
			}
		}

		mReferenceView = selectedView;

		return null;
	}

	/**
	 * Obtain the view and add it to our list of children. The view can be made
	 * fresh, converted from an unused view, or used as is if it was in the
	 * recycle bin.
	 *
	 * 如果view只需要重新attach，则不需要重新layout和measure
	 *
	 * @param position Logical position in the list
	 * @param y Top edge of the view to add 传进来的y是基于mListPadding.top矫正之后的
	 * @param x Left edge where the child should be positioned
	 * @param where Index to add the child at, -1 to add at the end
	 * @return View that was added
	 */
	private View makeAndAddView(int position, int y, int x, int where) {
		View child;

		if (!mDataChanged) {
			// Try to use an existing view for this position
			child = mRecycler.getActiveView(position);
			if (child != null) {
				//复用
				// Found it -- we're using an existing child
				// This just needs to be positioned
				setupChild(child, position, child.getTop(), child.getLeft(), true, where);
				return child;
			}
		}

		//这里如果缓存中没有，就用adapter创建一个新的View
		//返回回来的view如果和scrap相同，那isScrap就为true
		//如果缓存过后，scrapView就移动到缓存中
		child = obtainView(position, mIsScrap);

		ViewGroup.LayoutParams c = child.getLayoutParams();
		if (c != null && (c instanceof TVGridView.LayoutParams)) {
			// The vertical offset is applied only below the top padding, so a first row placed
			// exactly at the padding is not pushed down.
			if (y > mListPadding.top) {
				y += ((TVGridView.LayoutParams) c).getTopAndBottomOffset();
			}

			x += ((TVGridView.LayoutParams) c).getLeftAndRightOffset() / 2;
		}

		setupChild(child, position, y, x, mIsScrap[0], where);//安置child

		return child;
	}

	/**
	 * Obtain a populated view from the adapter. If the scrap view is not
	 * reused it will be placed in the recycle bin.
	 * 根据position的参数在缓存中取出View，如果缓存中没有证明是新的view
	 * 那么在根据adapter创建一个view，如果createView和scrapView不同，就把scrapView
	 * 加入缓存
	 */
	private View obtainView(int position, boolean[] isScrap) {
		//如果新建出来的view和scrapView是同一个view则SetIsScrap为true
		isScrap[0] = false;

		View scrapView = mRecycler.getScrapView(position);
		View child = mAdapter.getView(position, scrapView, this);
		if (scrapView != null) {

			// If the adapter made a new view, the unused scrap goes back into the bin under this
			// position.
			if (child != scrapView) {
				mRecycler.addScrapView(scrapView, position);
			} else {
				isScrap[0] = true;
			}
		}

		setItemViewLayoutParams(child, position);

		return child;
	}

	/**
	 * Give a view to an AdapterView in order to have it positioned and measured
	 * correctly.
	 * 根据adapter的layout.xml里的android：width和android：height填充child
	 * @param child Which view to prepare
	 * @param position 当前配制的数据的位置
	 */
	private void setItemViewLayoutParams(View child, int position) {

		ViewGroup.LayoutParams vlp = child.getLayoutParams();
		LayoutParams lp;
		if (vlp == null) {
			lp = generateDefaultLayoutParams();
		} else if (!checkLayoutParams(vlp)) {
			lp = generateLayoutParams(vlp);
		} else {
			lp = (LayoutParams) vlp;
		}

		lp.setPosition(position);

		child.setLayoutParams(lp);
	}

	/**
	 * Only this class's LayoutParams pass, so any other params are replaced by
	 * setItemViewLayoutParams.
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return (p instanceof LayoutParams);
	}

	/**
	 * Non-null exactly while it is registered with mAdapter; setAdapter and onAttachedToWindow
	 * check it before registering.
	 */
	private AdapterDataSetObserver mDataSetObserver;

	/**
	 * Registers only when setAdapter has not already done so, and forces a full re-fill at the
	 * next layout.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (mAdapter != null && mDataSetObserver == null) {
			mDataSetObserver = new AdapterDataSetObserver();
			mAdapter.registerDataSetObserver(mDataSetObserver);
			mDataChanged = true;
			mItemCount = mAdapter.getCount();
		}

	}

	/**
	 * Any data change sends the grid back to the first row and scraps all children at the next
	 * layout. Only onChanged is overridden, and DataSetObserver's default onInvalidated does
	 * nothing.
	 */
	private class AdapterDataSetObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			mDataChanged = true;
			mItemCount = getAdapter().getCount();

			mFirstPosition = 0;
			requestLayout();
		}

	}

}
