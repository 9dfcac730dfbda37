/*
 * Packs adapter views into columns and scrolls them horizontally with a Scroller in response to
 * D-pad left and right keys. onMeasure reads the item count and padding; onLayout detaches every
 * child, and fillViews then either re-lays the active views where they already are or places items
 * from position 0 with findFillView until one no longer fits. A right move first adds items after
 * the last laid-out position and then scrolls; a left move restores positions kept in
 * recycledPositions. When the Scroller finishes, computeScroll calls recycleChildren to detach
 * views that left the screen in the last direction. activeViews, recycledPositions and the
 * scrolling flag are shared by these paths, and key and focus moves are refused while scrolling is
 * true.
 */
package com.lordalia.xiaoy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import com.lordalia.xiaoy.adapter.NavigationAdapter;
import com.lordalia.xiaoy.utils.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lays out adapter items in columns and scrolls horizontally with a Scroller. Items are added on
 * the right as focus moves right, and views scrolled off screen are detached. Every child needs
 * com.lordalia.xiaoy.view.LayoutParams, which carries a ChildPosition.
 */
public class EconomicHorizontalView extends ViewGroup {
	String TAG = "EconomicHorizontalView";
	boolean logEnabled = true;

	/**
	 * Its current X is the scroll offset that is subtracted from child coordinates wherever
	 * on-screen positions are compared.
	 */
	private Scroller scroller;

	/**
	 * Rebuilt in each onMeasure; only top and left are used to place the first child.
	 */
	private Rect padding = new Rect();

	/**
	 * Written by handleDirectionKey, including when it returns early, and read by computeScroll to
	 * choose which side to recycle.
	 */
	private int lastDirection;

	// 向右滚动时移出左侧的子项位置，向左滚动时据此恢复
	private List<ChildPosition> recycledPositions;

	/**
	 * Created empty in onMeasure if unset; its horizontal and vertical sums are subtracted from
	 * placements, so neighbouring items overlap by that much.
	 */
	private Rect itemOffset;

	View frontView;

	/**
	 * Rebuilt when getChildDrawingOrder is asked for index 0, and one entry is consumed per call.
	 */
	LinkedList<Integer> drawOrder;

	NavigationItemView loseFocusView;
	/**
	 * A value of 0 turns off the upward focus redirect in focusSearch.
	 */
	private int topMoveOutId;
	private View topMoveOutView;

	private Comparator<View> leftComparator = new LeftComparator(this);

	/**
	 * Views that are attached and laid out; getMaxPositionInLayout sorts this list in place.
	 */
	List<View> activeViews;

	BaseAdapter adapter;

	int itemCount;
	/**
	 * Added to padding.left in onMeasure, together with leftScrollPoint.
	 */
	private int offsetX;
	// 左侧滚动边界
	protected int leftScrollPoint = 0;
	// 右侧滚动边界
	protected int rightScrollPoint = 0;

	private int offsetY;

	private Comparator<View> positionComparator = new PositionComparator(this);

	float scrollVelocity = 0f;// 滚动速度
	long scrollStartTime = 0;
	int scrollOffset = 0;
	int lastScrollOffset = 0;

	/**
	 * Set to true in startScrollAnimation and cleared by computeScroll once the Scroller reports
	 * it has finished.
	 */
	AtomicBoolean scrolling = new AtomicBoolean(false);

	public EconomicHorizontalView(Context context) {
		super(context);
		initView();
	}

	// 为子项寻找放置位置：优先放在某个子项下方的空位，否则放在其右侧
	private View findFillView(View v, int childrenLayoutWidth) {
		AppLog.debug("childrenLayoutWidth---------->" + childrenLayoutWidth);
		AppLog.debug("childCount----->" + getChildCount());
		// The first child is placed at the padded origin without checking whether it fits.
		if (getChildCount() == 0) {
			layoutChild(v, padding.top, padding.left);
			return v;
		}
		ArrayList<View> currentLayout = new ArrayList<View>();
		currentLayout.addAll(activeViews);
		int childCount = getChildCount();
		View to;
		to = null;
		boolean fillBelow = false;
		// 右侧没有其他子项的子项
		List<View> availRights = new ArrayList<View>();
		// A view counts as a right edge when no other view starts at or beyond its right edge plus
		// divider, after itemOffset's horizontal sum is added to the other view's left. With a
		// single child, the view is compared with itself and normally stays available.
		for (View view : currentLayout) {
			boolean flag = false;
			for (Iterator<View> iterator1 = currentLayout.iterator();
			     iterator1.hasNext(); ) {
				View view1 = iterator1.next();
				if (childCount > 1 && view == view1) {
					continue;
				}
				if (view1.getLeft() + itemOffset.left + itemOffset.right >= view.getRight() + divider) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				availRights.add(view);
			}
		}
		// First choice is to stack below a right-edge view that has more than 5 px left above the
		// bottom padding and that no other view blocks. A view blocks when its right edge plus
		// divider passes this view's left and it starts below this view's bottom.
		for (Iterator<View> iterator2 = availRights.iterator();
		     iterator2.hasNext(); ) {
			View view2 = iterator2.next();
			if (view2.getBottom() + 5 < getHeight() - padding.bottom) {
				boolean flag1 = true;
				Iterator<View> iterator3 = currentLayout.iterator();
				do {
					if (!iterator3.hasNext())
						break;
					View view3 = iterator3.next();
					if (view3.getRight() + divider <= view2.getLeft()
									|| view3.getTop() + itemOffset.top + itemOffset.bottom <= view2.getBottom())
						continue;
					flag1 = false;
					break;
				}
				while (true);
				if (flag1) {
					to = view2;
					fillBelow = true;
					break;
				}
			}
		}

		// Otherwise the new item goes to the right of the first view sorted by leftComparator. If
		// that view's top leaves too little height, a view with a smaller top is searched for.
		// Example: height 600, anchor top 300, item height 400, zero offsets: 300 < 400, so a view
		// at top 0 is taken, because 600 >= 400.
		if (to == null && availRights.size() > 0) {
			Collections.sort(availRights, this.leftComparator);
			View view = availRights.get(0);
			com.lordalia.xiaoy.view.LayoutParams lp = (com.lordalia.xiaoy.view.LayoutParams) v.getLayoutParams();
			if (getHeight() - view.getTop() < lp.height - itemOffset.top - itemOffset.bottom) {
				View view4 = view;
				for (Iterator<View> iterator4 = availRights.iterator();
				     iterator4.hasNext(); ) {
					View next = iterator4.next();
					if (next.getTop() < view4.getTop()) {
						view4 = next;
						if (getHeight() - next.getTop() >= lp.height) {
							break;
						}
					}
				}
				view = view4;
			}
			// A null result tells the callers that nothing more fits within childrenLayoutWidth,
			// and they stop filling.
			if (view.getRight() <= childrenLayoutWidth) {
				to = view;
			} else
				to = null;
		}
		// Example with divider 10 and itemOffset left and right of 5 each: an anchor whose right
		// edge is at 300 places the new item at left 300 + 10 - 10 = 300.
		if (to != null) {
			if (fillBelow) {
				layoutChild(v, to.getBottom() + divider - itemOffset.top - itemOffset.bottom, to.getLeft());
			} else {
				layoutChild(v, to.getTop(), to.getRight() + divider - itemOffset.left - itemOffset.right);
			}
			return v;
		} else {
			return null;
		}
	}

	public EconomicHorizontalView(Context context, AttributeSet attrs,
								  int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public EconomicHorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		activeViews = new ArrayList<View>();
		recycledPositions = new ArrayList<ChildPosition>();

		// Without this flag, the framework would not consult getChildDrawingOrder.
		setChildrenDrawingOrderEnabled(true);
		// 禁用裁剪
		setClipChildren(false);

		scroller = new Scroller(getContext());
	}
	/**
	 * Re-creates recycled positions whose right edge, in screen terms, is at or beyond
	 * childrenLayoutWidth. The caller passes minus the width of the new focus, so these are items
	 * at most one item width off the left edge. The list is walked from its end, and each view is
	 * laid out again at its saved top and left.
	 */
	private void fillLeft(int childrenLayoutWidth) {
		View fillView = null;
		List<ChildPosition> chooseRight = new ArrayList<ChildPosition>();
		if (recycledPositions.size() > 0)
			for (ChildPosition childPosition : recycledPositions) {
				if (childPosition.getRight() - scroller.getCurrX() >= childrenLayoutWidth) {
					chooseRight.add(childPosition);
				}
			}
		int size = chooseRight.size();
		while (size > 0) {
			ChildPosition position = chooseRight.get(size - 1);
			if (logEnabled) {
				Log.i(TAG, "location-pos->" + position.getPosition() + "-left->" + position.getLeft() + "-top->" + position.getTop());
			}
			fillView = obtainView(position.getPosition());
			((com.lordalia.xiaoy.view.LayoutParams) fillView.getLayoutParams()).getChildPosition()
							.setMadeOffset(position.isMadeOffset());
			layoutChild(fillView, position.getTop(), position.getLeft());
			activeViews.add(fillView);
			recycledPositions.remove(position);
			size--;
		}

		// After the restore, focus moves one more step to the left, as long as it stays among this
		// view's direct children.
		View currentFocus = getFocusedChild();
		if (currentFocus != null && currentFocus.getParent() == this) {
			View newFocus = FocusFinder.getInstance().findNextFocus(this, currentFocus, View.FOCUS_LEFT);
			if (newFocus != null && newFocus.getParent() == this) {
				newFocus.requestFocus();
			}
		}
	}

	/**
	 * Distances of 5 px or less are ignored, and scrolling stays false. The scroll starts from the
	 * Scroller's final X rather than its current X, so a new scroll continues from the previous
	 * target. The velocity is in px per ms.
	 */
	private synchronized void startScrollAnimation(int scrollDistance,
												   long duration) {
		if (Math.abs(scrollDistance) > 5) {
			scrolling.set(true);
			scrollVelocity = ((float) scrollDistance / duration);
			scrollStartTime = System.currentTimeMillis();
			this.scrollOffset = 0;
			int startX = scroller.getFinalX();
			int startY = scroller.getFinalY();
			scroller.startScroll(startX, startY, scrollDistance, 0);
			invalidate();
		}
	}

	private void layoutChild(View view, int top, int left) {
		// 1、判断视图的LayoutParams是否为空
		// 2、将视图添加到当前的父容器中
		// 3、测量子视图的宽高
		// 4、进行布局
		if (view.getLayoutParams() == null) {
			throw new RuntimeException("child view must have a LayoutParams");
		}
		// 将它添加到自己父组件
		com.lordalia.xiaoy.view.LayoutParams childParams = (com.lordalia.xiaoy.view.LayoutParams) view.getLayoutParams();
		// addViewInLayout attaches the child without requesting another layout pass, which matters
		// because this runs inside onLayout.
		addViewInLayout(view, -1, childParams);
		// Against an UNSPECIFIED parent, an exact width or height in LayoutParams is measured
		// EXACTLY, and other values are measured without a limit.
		int childHeightSpec = getChildMeasureSpec(
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						0, childParams.height);
		int childWidthSpec = getChildMeasureSpec(
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						0, childParams.width);
		view.measure(childWidthSpec, childHeightSpec);

		int childWidth = view.getMeasuredWidth();
		int childHeight = view.getMeasuredHeight();

		int childRight = left + childWidth;
		int childBottom = top + childHeight;

		// ChildPosition stores the bounds without the left offset; fillLeft later reads the top
		// and left from it.
		childParams.getChildPosition().setLeft(left);
		childParams.getChildPosition().setTop(top);
		childParams.getChildPosition().setRight(childRight);
		childParams.getChildPosition().setBottom(childBottom);
		// The left offset is applied once per ChildPosition. Example: left 100 with offset 20 is
		// laid out at 120 and marked as made. A later fillViews passes view.getLeft(), which is
		// 120, and the view stays at 120.
		if (Math.abs(childParams.getChildPosition().getLeftOffset()) > 0 && !childParams.getChildPosition().isMadeOffset()) {
			AppLog.debug("LeftOffset----" + Math.abs(childParams.getChildPosition().getLeftOffset()) + "isMakeOffset----" + childParams.getChildPosition().isMadeOffset());
			view.layout(left + childParams.getChildPosition().getLeftOffset(), top, childRight
							+ childParams.getChildPosition().getLeftOffset(), childBottom);
			childParams.getChildPosition().setMadeOffset(true);
		} else {
			view.layout(left, top, childRight, childBottom);
		}
	}

	/**
	 * Only D-pad left and right on ACTION_DOWN are routed on; every ACTION_UP is reported as
	 * handled.
	 */
	private boolean handleKeyEvent(KeyEvent event) {
		boolean hasHandled = false;
		int keyAction = event.getAction();
		if (keyAction == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
				hasHandled = moveFocusTo(View.FOCUS_LEFT);
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
				hasHandled = moveFocusTo(View.FOCUS_RIGHT);
			}
		} else if (keyAction == KeyEvent.ACTION_UP) {
			hasHandled = true;
		}
		return hasHandled;
	}

	/**
	 * Every child is detached and then re-added by fillViews through layoutChild, so nothing stays
	 * attached between layout passes unless fillViews places it again.
	 */
	private void detachAllChildren() {
		int oldChildCount = getChildCount();
		for (int i = 0; i < oldChildCount; i++) {
			View child = getChildAt(i);
			child.onStartTemporaryDetach();
		}
		detachAllViewsFromParent();
		relayoutChildren();
	}

	private boolean moveFocusTo(int direction) {
		boolean hasHandled = handleDirectionKey(direction);
		if (hasHandled) {
			playSoundEffect(SoundEffectConstants
							.getContantForFocusDirection(direction));
		}
		return hasHandled;
	}

	private void relayoutChildren() {
		fillViews();
	}
	/**
	 * Nothing happens when no direct child has focus, when there are no children or while a scroll
	 * is running. FocusFinder's target is used only to measure how far to scroll.
	 */
	private boolean handleDirectionKey(int direction) {
		boolean hasHandled = false;
		lastDirection = direction;
		View focus = getFocusedChild();
		if (focus == null || getChildCount() == 0 || scrolling.get()
						|| focus.getParent() != EconomicHorizontalView.this) {
			return hasHandled;
		}
		if (direction == View.FOCUS_LEFT) {
			View newfocus = FocusFinder.getInstance().findNextFocus(this, focus, direction);
			if (newfocus != null) {
				if (newfocus.getParent() != EconomicHorizontalView.this) {
					return hasHandled;
				}
			} else {
				return hasHandled;
			}
			com.lordalia.xiaoy.view.LayoutParams lp = (com.lordalia.xiaoy.view.LayoutParams) newfocus
							.getLayoutParams();
			// This is the target's left edge, less its left offset, measured from leftScrollPoint
			// in screen terms; a negative value means it would sit left of that point. Example:
			// left 150, leftScrollPoint 100, offset 0, currX 200 gives -150, so the view scrolls
			// left by 150 px.
			int offset = newfocus.getLeft() - leftScrollPoint - lp.getChildPosition().getLeftOffset() - scroller.getCurrX();
			if (offset < 0) {
				fillLeft(-newfocus.getWidth());
				startScrollAnimation(offset, 200);
			}
		} else if (direction == View.FOCUS_RIGHT) {
			View newfocus = FocusFinder.getInstance().findNextFocus(this, focus, direction);
			if (newfocus != null) {
				if (newfocus.getParent() != EconomicHorizontalView.this) {
					return hasHandled;
				}
			} else {
				return hasHandled;
			}
			com.lordalia.xiaoy.view.LayoutParams lp = (com.lordalia.xiaoy.view.LayoutParams) newfocus
							.getLayoutParams();
			// Example: right edge 1400, rightScrollPoint 1280, right offset 0, currX 0 gives 120.
			// Because that is positive, items are added and the view scrolls right by 120 px.
			int offset = newfocus.getRight() - rightScrollPoint - lp.getChildPosition().getRightOffset() - scroller.getCurrX();
			if (offset > 0) {
				// 先在右侧补充子项，再滚动
				int startPos = getMaxPositionInLayout() + 1;
				int i = startPos;
				while (i < this.itemCount) {
					View v = obtainView(i);
					View fillView = findFillView(
									v,
									getWidth() + newfocus.getWidth() + scroller.getCurrX());
					if (fillView != null) {
						activeViews.add(fillView);
					} else {
						break;
					}
					i = i + 1;
				}
				newfocus.requestFocus();
				startScrollAnimation(offset, 200);
			}

		}
		return hasHandled;
	}

	/**
	 * When active views exist, they are laid out again at their current left and top, so a
	 * scrolled position survives a layout pass; each one must be a NavigationItemView. Otherwise
	 * items are placed from position 0 until findFillView reports that nothing more fits.
	 */
	private void fillViews() {
		if (activeViews.size() > 0) {
			AppLog.debug("fill activeViews");
			for (View view : activeViews) {
				NavigationItemView navigationItemView = (NavigationItemView) view;
				AppLog.debug("NavigationItemView--->" + navigationItemView.getData().getTargetName()
								+ "---left--->" + view.getLeft() + "---width--->" + navigationItemView.getWidth());
				layoutChild(view, view.getTop(), view.getLeft());
			}
		} else {
			View fillView;
			int startPos = 0;
			AppLog.debug("pos----:" + startPos + "mItemCount----:" + itemCount);
			for (int i = startPos; i < itemCount; i++) {
				fillView = obtainView(i);
				fillView = findFillView(fillView, getWidth() + scroller.getCurrX());
				if (fillView == null) {
					break;
				} else {
					// 添加Item项到可视项集合中
					activeViews.add(fillView);
				}
			}
		}
	}

	/**
	 * After a right scroll, children whose right edge is at or left of the screen's left edge are
	 * detached, and their ChildPosition is kept for fillLeft. After a left scroll, active views
	 * whose left edge is at or past the width are detached without keeping their positions. They
	 * drop out of activeViews, so the right-fill path creates them again.
	 */
	private void recycleChildren(int lastDirection) {
		if (lastDirection == View.FOCUS_RIGHT) {
			List<View> viewsToRemove = new ArrayList<View>();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int right = child.getRight() - scroller.getCurrX();
				if (right <= 0) {
					viewsToRemove.add(child);
				}
			}
			for (View view : viewsToRemove) {
				if (activeViews.contains(view)) {
					activeViews.remove(view);
				}
				ChildPosition pos = ((com.lordalia.xiaoy.view.LayoutParams) view.getLayoutParams())
								.getChildPosition();
				recycledPositions.add(pos);
				detachViewFromParent(view);
				view.onFinishTemporaryDetach();
			}
		} else if (lastDirection == View.FOCUS_LEFT
						&& activeViews.size() > 0) {
			List<View> viewsToRemove = new ArrayList<View>();
			for (View view : activeViews) {
				int left = view.getLeft() - scroller.getCurrX();
				if (left >= getWidth()) {
					viewsToRemove.add(view);
				}
			}
			for (View view : viewsToRemove) {
				activeViews.remove(view);
				detachViewFromParent(view);
				view.onFinishTemporaryDetach();
			}
		}
	}

	/**
	 * The adapter is always asked for a new view, with no view to convert. Each view must carry
	 * this package's LayoutParams, and it gets a ChildPosition for its adapter position if it has
	 * none.
	 */
	private View obtainView(int position) {
		AppLog.debug("obtainView--->" + position);
		View convertView;
		convertView = null;
		if (adapter != null) {
			convertView = adapter
							.getView(position, null, this);
			android.view.ViewGroup.LayoutParams lp = convertView
							.getLayoutParams();
			if (lp == null) {
				throw new RuntimeException(
								"childView必须有一个LayoutParams");
			}
			if (!(lp instanceof com.lordalia.xiaoy.view.LayoutParams)) {
				throw new RuntimeException(
								"LayoutParams必须是EconomicHorizontalView的LayoutParams");
			} else {
				com.lordalia.xiaoy.view.LayoutParams elp = (com.lordalia.xiaoy.view.LayoutParams) lp;
				if (elp.getChildPosition() == null) {
					elp.setChildPosition(new ChildPosition(position));
				}
			}
		}
		return convertView;
	}

	/****
	 *
	 * @return 第一个标记为前置显示的子项，没有则为null
	 */
	private View getDisplayInFrontView() {
		View frontView = null;
		for (int i = 0; i < getChildCount(); i++) {
			frontView = getChildAt(i);
			if (((com.lordalia.xiaoy.view.LayoutParams) frontView.getLayoutParams())
							.isDisplayInFront()) {
				return frontView;
			}
		}
		return null;
	}

	/**
	 * Returns the adapter position of the last view after activeViews is sorted in place by
	 * positionComparator, or 0 when the list is empty.
	 */
	private int getMaxPositionInLayout() {
		int pos = 0;
		if (activeViews.size() > 0) {
			Collections.sort(activeViews, positionComparator);
			View lastView = activeViews.get(activeViews.size() - 1);
			pos = ((com.lordalia.xiaoy.view.LayoutParams) lastView.getLayoutParams())
							.getChildPosition().getPosition();
		}
		return pos;
	}

	@Override
	public void computeScroll() {

		// The finished check comes before computeScrollOffset. The postInvalidate from the final
		// scroll frame therefore leads to one more call, and in that call the recycling runs.
		if (scroller.isFinished()) {
			scrolling.set(false);
			recycleChildren(lastDirection);
		}
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		Log.i("XYZ", "childCount--->" + getChildCount());
	}

	/**
	 * The view's own key handling runs only when no child consumed the event, no scroll is running
	 * and a child holds focus.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = super.dispatchKeyEvent(event);
		if (!handled && !scrolling.get()
						&& getFocusedChild() != null) {
			int keyAction = event.getAction();
			if (keyAction == KeyEvent.ACTION_DOWN) {
				return onKeyDown(event.getKeyCode(), event);
			}

		}
		return handled;
	}

	/**
	 * Left and right searches return null while a scroll is running, so focus cannot run ahead of
	 * the animation.
	 */
	@Override
	public View focusSearch(View focused, int direction) {
		if (direction == View.FOCUS_LEFT) {
			if (scrolling.get()) {
				return null;
			}
		} else if (direction == View.FOCUS_RIGHT) {
			if (scrolling.get()) {
				return null;
			}
		}
		View result = super.focusSearch(focused, direction);
		// An upward move that would leave this view for a view other than the one with
		// topMoveOutId is redirected. The target is looked up in the Activity, topMoveOutView is
		// used if that lookup fails, and there is no target when the context is not an Activity.
		if (this.topMoveOutId != 0 && result != null
						&& result.getParent() != EconomicHorizontalView.this
						&& direction == View.FOCUS_UP
						&& result.getId() != this.topMoveOutId) {
			Context context = getContext();
			if (context instanceof Activity) {
				View moveOut = ((Activity) context)
								.findViewById(this.topMoveOutId);
				result = moveOut;
				invalidate();
				if (result == null) {
					result = topMoveOutView;
				}
			} else {
				result = null;
			}
		}
		return result;
	}

	// 失去焦点的子项、前置显示的子项和获得焦点的子项依次最后绘制
	@Override
	protected int getChildDrawingOrder(int childCount, int index) {
		// The list is rebuilt only for index 0, and each call removes its head, so it assumes
		// calls for indices 0 to n-1 in order. Example with 4 children, losing-focus child 2 and
		// focused child 1: [0,1,2,3] becomes [0,1,3,2] and then [0,3,2,1]. The adapter must be a
		// NavigationAdapter.
		if (index == 0) {
			this.frontView = getDisplayInFrontView();
			this.loseFocusView = ((NavigationItemView) ((NavigationAdapter) adapter).getLoseFocusView());
			drawOrder = new LinkedList<Integer>();
			for (int i = 0; i < childCount; i++) {
				drawOrder.add(i);
			}
			if (loseFocusView != null && indexOfChild(loseFocusView) != -1) {
				int loseIndex = indexOfChild(loseFocusView);
				AppLog.info("loseIndex----" + loseIndex);
				drawOrder.remove(Integer.valueOf(loseIndex));
				drawOrder.addLast(loseIndex);
			}
			if (frontView != null && frontView != getFocusedChild()
							&& frontView != loseFocusView) {
				int frontIndex = indexOfChild(frontView);
				drawOrder.remove(Integer.valueOf(frontIndex));
				drawOrder.addLast(frontIndex);
			}
			if (getFocusedChild() != null) {
				// 将对应的索引值移除，链表尾添加该焦点索引值
				int selectedIndex = indexOfChild(getFocusedChild());
				drawOrder.remove(Integer.valueOf(selectedIndex));
				drawOrder.addLast(selectedIndex);
			}
		}
		if (drawOrder != null && drawOrder.size() != 0) {
			int el = 0;
			AppLog.info("draw第 " + index + "个view 的view是 " + String.valueOf(drawOrder.getFirst()));
			el = drawOrder.removeFirst().intValue();
			return el;
		}
		return 0;
	}

	public int getLeftScrollPoint() {
		return leftScrollPoint;
	}

	public int getRightScrollPoint() {
		return rightScrollPoint;
	}

	public int getTopMoveOutId() {
		return topMoveOutId;
	}

	/**
	 * This gap in px is applied both between columns and between items stacked in one column by
	 * findFillView.
	 */
	private int divider = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean hasHandled = false;
		// Key repeats are consumed without moving, so holding a D-pad key advances only one step.
		if (event.getRepeatCount() < 1) {
			hasHandled = handleKeyEvent(event);
			return hasHandled;
		} else {
			return true;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		detachAllChildren();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		itemCount = adapter == null ? 0 : adapter.getCount();
		padding.top = getPaddingTop() + offsetY;
		padding.bottom = getPaddingBottom();
		padding.left = getPaddingLeft() + offsetX + leftScrollPoint;
		padding.right = getPaddingRight();
		// This defaults to the view's width. If the width is still 0 on the first measure, it
		// stays 0 and is set on a later measure.
		if (rightScrollPoint == 0) {
			rightScrollPoint = getWidth();
		}
		if (itemOffset == null) {
			itemOffset = new Rect();
		}

	}

	/**
	 * With both lists cleared, the next onLayout detaches the old children and fills again from
	 * position 0.
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		activeViews.clear();
		recycledPositions.clear();
		requestLayout();
	}

	public void setDivider(int divider) {
		this.divider = divider;
	}

	public void setItemOffset(Rect itemOffset) {
		this.itemOffset = itemOffset;
	}

	public void setLeftScrollPoint(int leftScrollPoint) {
		this.leftScrollPoint = leftScrollPoint;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public void setRightScrollPoint(int rightScrollPoint) {
		this.rightScrollPoint = rightScrollPoint;
	}

	public void setTopMoveOutId(int topMoveOutId) {
		this.topMoveOutId = topMoveOutId;
	}

	public void setTopMoveOutView(View topMoveOutView) {
		this.topMoveOutView = topMoveOutView;
	}

}
