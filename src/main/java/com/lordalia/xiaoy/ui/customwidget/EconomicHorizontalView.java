/*
 * A horizontally scrolling ViewGroup that packs views from an adapter into stacked columns and
 * scrolls when D-pad left or right moves focus past a scroll boundary. onMeasure caches the item
 * count and the padded origin. Each onLayout detaches all children, then either packs adapter
 * items from position 0 through layoutRightItem or re-adds the active views where they already
 * are. A right move packs further positions beyond the highest one shown and starts a Scroller
 * scroll. When the scroller is idle, computeScroll detaches views outside the viewport, and those
 * off the left keep their Location so layoutLeftItem can rebuild them on a left move. Every child
 * must carry this class's LayoutParams, whose Location holds its adapter position and bounds.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import com.lordalia.xiaoy.adapter.RecommendsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class EconomicHorizontalView extends ViewGroup {

    String TAG = "EconomicHorizontalView";
    boolean DEBUG = true;

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * Added to the left padding in onMeasure, so it shifts where the first item is placed.
     */
    private int offsetX;

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Added to the top padding in onMeasure, so it shifts the top of the first row.
     */
    private int offsetY;

    public void setItemOffset(Rect mItemOffset) {
        this.mItemOffset = mItemOffset;
    }

    /**
     * Its left+right and top+bottom sums are subtracted from the gaps between neighbours, letting
     * items overlap by that many pixels; onMeasure replaces null with an empty Rect.
     */
    private Rect mItemOffset;

    /**
     * When non-zero, focusSearch sends an upward focus move that leaves this group to the view
     * with this id instead.
     */
    private int topMoveOutId;

    public int getTopMoveOutId() {
        return topMoveOutId;
    }

    public void setTopMoveOutId(int topMoveOutId) {
        this.topMoveOutId = topMoveOutId;
    }

    public void setTopMoveOutView(View view) {
        this.topMoveOutView = view;
    }

    /**
     * Used by focusSearch as the upward target when the activity has no view with topMoveOutId.
     */
    private View topMoveOutView;

    /**
     * Clearing both lists makes the next layout pass pack items from position 0 again; the new
     * item count is read in onMeasure, which requestLayout triggers.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.mAdapter = adapter;
        activeViews.clear();
        locationsOutOfLeft.clear();
        requestLayout();
    }

    BaseAdapter mAdapter;

    /**
     * Gap in pixels added between neighbours, both to the right of an item and below it.
     */
    private int divider = 0;

    public void setDivider(int divider) {
        this.divider = divider;
    }


    public void setLeftScrollPoint(int leftScrollPoint) {
        this.leftScrollPoint = leftScrollPoint;
    }

    public void setRightScrollPoint(int rightScrollPoint) {
        this.rightScrollPoint = rightScrollPoint;
    }

    /**
     * A focused item whose right edge, minus its rightOffset, passes this x relative to the
     * current scroll triggers a right scroll; a value of 0 is replaced by the view width in
     * onMeasure.
     */
    protected int rightScrollPoint = 0;
    /**
     * Added to the left padding, moving the packing origin right.
     */
    protected int leftScrollPoint = 0;


    /**
     * Custom drawing order lets getChildDrawingOrder draw the focused child last, and disabling
     * clipping lets children that are shifted or overlap draw outside their slots.
     */
    private void init() {
        activeViews = new ArrayList<View>();
        locationsOutOfLeft = new ArrayList<Location>();
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        mScroller = new Scroller(getContext());
    }

    private Scroller mScroller;

    /**
     * Views currently placed, in adding order until getMaxPositionInLayout sorts them by adapter
     * position; fillAll re-adds exactly these on a later layout pass.
     */
    List<View> activeViews;
    int mItemCount;

    private Rect mViewPadding = new Rect();

    /**
     * Orders views by right edge, smallest first.
     */
    private Comparator<View> COMPARATOR_FOR_RIGHT_VIEW = new Comparator<View>() {
        @Override
        public int compare(View lhs, View rhs) {
            return lhs.getRight() - rhs.getRight();
        }
    };
    /**
     * Orders views by adapter position, lowest first.
     */
    private Comparator<View> COMPARATOR_FOR_MAX_POSITION = new Comparator<View>() {
        @Override
        public int compare(View lhs, View rhs) {
            Location lhsLocation = ((LayoutParams) lhs.getLayoutParams()).getLocation();
            Location rhsLocation = ((LayoutParams) rhs.getLayoutParams()).getLocation();
            return lhsLocation.getPosition() - rhsLocation.getPosition();
        }
    };

    /**
     * Locations of views detached after scrolling right, appended in detach order and removed
     * again when layoutLeftItem rebuilds them.
     */
    private List<Location> locationsOutOfLeft;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * Every pass detaches all children without removal callbacks; setupChild re-adds them through
     * addViewInLayout, so nothing triggers another layout request.
     */
    @SuppressWarnings("WrongCall")
    private void layoutChildren() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            child.onStartTemporaryDetach();
        }
        detachAllViewsFromParent();
        fillFromLeft();
    }

    private void fillFromLeft() {
        fillAll();
    }

    /**
     * With no active views, packs positions upward from 0 until layoutRightItem returns null;
     * otherwise each active view is re-added at its present top and left.
     */
    private void fillAll() {
        if (activeViews.size() <= 0) {
            for (int i = 0; i < mItemCount; i++) {
                View newView = obtainView(i);
                // The limit is the viewport's right edge in scrolled coordinates, e.g. width 1280
                // with scroll 0 stops once the item to extend from ends right of 1280.
                View child = layoutRightItem(newView, getWidth() + mScroller.getCurrX());
                if (child == null) {
                    break;
                }
                activeViews.add(newView);
            }
        } else {
            for (View child : activeViews) {
                NavigationItemView itemView = (NavigationItemView) child;
                setupChild(child, child.getTop(), child.getLeft());
            }
        }
    }

    /**
     * pre is a negative item width, so each stored Location whose right edge lies at most one item
     * width left of the viewport is rebuilt, e.g. pre -300, scroll 1000, stored right 800 gives
     * -200 >= -300 and is restored.
     */
    private void layoutLeftItem(int pre) {
        List<Location> locationCopy = new ArrayList<Location>();
        if (locationsOutOfLeft.size() > 0) {
            for (Location location : locationsOutOfLeft) {
                int x = location.getRight();
                if (x - mScroller.getCurrX() >= pre) {
                    locationCopy.add(location);
                }
            }
        }
        // Walks the copy backwards so the most recently detached Location comes first, and
        // removing from locationsOutOfLeft cannot upset the loop.
        for (int i = locationCopy.size(); i > 0; i--) {
            Location location = locationCopy.get(i - 1);
            View child = obtainView(location.getPosition());
            LayoutParams p = (LayoutParams) child.getLayoutParams();
            // The makeOffset flag from the stored Location is copied onto the view's own Location,
            // so setupChild applies leftOffset again only when the view was not already shifted.
            p.getLocation().setMakeOffset(location.isMakeOffset());
            setupChild(child, location.getTop(), location.getLeft());
            activeViews.add(child);
            locationsOutOfLeft.remove(location);
        }
        // After restoring, focus moves one more step left, but only if both the focused child and
        // the found view are direct children of this group.
        View focus = getFocusedChild();
        if (focus != null && focus.getParent() == this) {
            View nextFocus = FocusFinder.getInstance().findNextFocus(this, focus, View.FOCUS_LEFT);
            if (nextFocus != null && nextFocus.getParent() == this) {
                nextFocus.requestFocus();
            }
        }
    }

    /**
     * Returns the placed view, or null when it cannot be placed. The first child goes at the
     * padded origin. Otherwise edge views, those with no view starting right of them, are found.
     * The new item stacks below the first edge view that has room and nothing beneath it. Failing
     * that, it goes right of an edge view: the one with the smallest right edge, or a higher one
     * if there is too little height below it. The result is null if that view ends past pre.
     */
    private View layoutRightItem(View childView, int pre) {
        if (getChildCount() == 0) {
            setupChild(childView, mViewPadding.top, mViewPadding.left);
        } else {
            boolean verticalRight = false;
            List<View> temp = new ArrayList<View>();
            temp.addAll(activeViews);

            int width = pre;
            int childrenCount = getChildCount();
            View preView = null;
            // Views with no other view placed to their right form the current right edge
            List<View> lastChild = new ArrayList<View>();
            for (View next : temp) {
                boolean isLastChild = true;
                for (View current : temp) {
                    // With more than one child a view is not compared with itself; with a single
                    // child it is, and the test below normally fails for it.
                    if (childrenCount > 1 && next == current) {
                        continue;
                    }
                    // A view counts as right of next when its left plus the horizontal overlap
                    // reaches next's right plus divider, e.g. right 300 and divider 10 make any
                    // view with left 310 or more count.
                    int left = current.getLeft() + mItemOffset.left + mItemOffset.right;
                    if (left >= next.getRight() + divider) {
                        isLastChild = false;
                        break;
                    }
                }
                if (isLastChild) {
                    lastChild.add(next);
                }
            }

            findview:
            for (View next : lastChild) {
                // The 5 pixel slack stops an item from stacking below a view that ends almost at
                // the bottom padding.
                if (next.getBottom() + 5 < getHeight() - mViewPadding.bottom) {
                    // An edge view is skipped when another view already sits below it: its right
                    // reaches past the edge view's left and its top, plus the vertical overlap, is
                    // below the edge view's bottom.
                    for (View result : temp) {
                        if (result.getRight() + divider > next.getLeft() &&
                                result.getTop() + mItemOffset.top + mItemOffset.bottom > next.getBottom()) {
                            continue findview;
                        }
                    }
                    preView = next;
                    verticalRight = true;
                    break;
                }
            }
            if (preView == null && lastChild.size() > 0) {
                Collections.sort(lastChild, COMPARATOR_FOR_RIGHT_VIEW);
                preView = lastChild.get(0);
                // offset is the height left from the chosen view's top to the group's bottom; when
                // it is less than the item height minus the vertical overlap, a higher edge view
                // is preferred, stopping once one leaves the full item height.
                int offset = getHeight() - preView.getTop();
                LayoutParams lParams = (LayoutParams) childView.getLayoutParams();
                if (offset < lParams.height - mItemOffset.top - mItemOffset.bottom) {
                    for (View next : lastChild) {
                        if (next.getTop() < preView.getTop()) {
                            preView = next;
                            offset = getHeight() - preView.getTop();
                            if (offset >= lParams.height) {
                                break;
                            }
                        }
                    }
                }
                // An edge view already ending past the limit means the item is off screen, and the
                // null result ends the caller's fill loop.
                if (preView.getRight() > width) {
                    preView = null;
                }
            }

            if (preView != null) {
                if (verticalRight) {
                    // Below placement: top is the bottom plus divider minus the vertical overlap,
                    // e.g. bottom 200, divider 10, no overlap gives top 210.
                    setupChild(childView, preView.getBottom() + divider - mItemOffset.top - mItemOffset.bottom,
                            preView.getLeft());
                } else {
                    // Right placement keeps the same top and starts at the right edge plus divider
                    // minus the horizontal overlap.
                    setupChild(childView, preView.getTop(),
                            preView.getRight() + divider - mItemOffset.left - mItemOffset.right);
                }
            } else {
                childView = null;
            }
        }
        return childView;
    }

    public EconomicHorizontalView(Context context) {
        super(context);
        init();
    }

    public EconomicHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EconomicHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Item count and padding are refreshed here, so setters that change them take effect on
        // the next measure.
        mItemCount = mAdapter == null ? 0 : mAdapter.getCount();
        mViewPadding.top = getPaddingTop() + offsetY;
        mViewPadding.bottom = getPaddingBottom();
        mViewPadding.left = getPaddingLeft() + offsetX + leftScrollPoint;
        mViewPadding.right = getPaddingRight();
        if (rightScrollPoint == 0) {
            rightScrollPoint = getWidth();
        }
        if (mItemOffset == null) {
            mItemOffset = new Rect();
        }
    }

    /**
     * The last arrow direction, read by computeScroll once the scroller is idle to decide which
     * side to prune.
     */
    private int direction;

    /**
     * Horizontal searches return null while scrolling, so focus cannot move until the scroll ends.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View view = null;
        if ((direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) && abScrolling.get()) {
            return null;
        }
        view = super.focusSearch(focused, direction);
        // Only upward moves that leave this group and land on a view other than topMoveOutId are
        // redirected, and the result is null when the context is not an Activity.
        if (topMoveOutId != 0 && view != null && view.getParent() != this) {
            if (direction == View.FOCUS_UP) {
                if (view.getId() != topMoveOutId) {
                    Context context = getContext();
                    view = null;
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        view = activity.findViewById(topMoveOutId);
                        invalidate();
                        if (view == null) {
                            view = topMoveOutView;
                        }
                    }
                }
            }
        }
        return view;
    }

    /**
     * Arrow handling runs only when no child or default handling consumed the key, nothing is
     * scrolling, a child has focus and the key is going down.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean handled = super.dispatchKeyEvent(event);
        if (!handled && !abScrolling.get()) {
            View focus = getFocusedChild();
            if (focus != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                handled = onKeyDown(event.getKeyCode(), event);
            }
        }
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated events from a held key are consumed without action, so each press moves at most
        // one step.
        if (event.getRepeatCount() < 1) {
            return commonKey(event);
        } else {
            return true;
        }
    }

    /**
     * ACTION_UP is always reported handled; keys other than left and right on ACTION_DOWN are not.
     */
    private boolean commonKey(KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    handled = arrowScroll(View.FOCUS_LEFT);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    handled = arrowScroll(View.FOCUS_RIGHT);
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            handled = true;
        }
        return handled;
    }

    /**
     * The focus direction click plays only when arrowScrollImpl reports the key handled.
     */
    private boolean arrowScroll(int direction) {
        boolean handled = arrowScrollImpl(direction);
        if (handled) {
            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
        }
        return handled;
    }

    /**
     * Moving left, diff is the next item's left plus its leftOffset minus the scroll, e.g. left
     * 100 and scroll 400 give -300, so items are restored and the view scrolls 300 left. Moving
     * right, diff is its right minus rightScrollPoint, rightOffset and the scroll, e.g. 1400 -
     * 1280 - 0 - 0 gives 120. More items are then packed after the highest shown position, focus
     * moves and the view scrolls 120 right. Every path returns false.
     */
    private boolean arrowScrollImpl(int direction) {
        this.direction = direction;
        View currentFocused = getFocusedChild();
        View nextFocused = null;
        if (currentFocused != null && getChildCount() != 0 && !abScrolling.get() && currentFocused.getParent() == this) {
            if (direction == View.FOCUS_LEFT) {
                nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
                if (nextFocused != null && nextFocused.getParent() == this) {
                    LayoutParams params = (LayoutParams) nextFocused.getLayoutParams();
                    int diff = nextFocused.getLeft() - -params.getLocation().getLeftOffset()
                            - mScroller.getCurrX();
                    if (diff < 0) {
                        layoutLeftItem(-nextFocused.getWidth());
                        softlyScroll(diff, 200);
                    }
                }
            } else if (direction == View.FOCUS_RIGHT) {
                nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
                if (nextFocused != null && nextFocused.getParent() == this) {
                    LayoutParams params = (LayoutParams) nextFocused.getLayoutParams();
                    int diff = nextFocused.getRight() - rightScrollPoint - params.getLocation().getRightOffset()
                            - mScroller.getCurrX();
                    if (diff > 0) {
                        int pos = getMaxPositionInLayout() + 1;
                        for (int i = pos; i < mItemCount; i++) {
                            View newView = obtainView(i);
                            View child = layoutRightItem(newView,
                                    getWidth() + nextFocused.getWidth() + mScroller.getCurrX());
                            if (child == null) {
                                break;
                            }
                            activeViews.add(newView);
                        }
                        nextFocused.requestFocus();
                        softlyScroll(diff, 200);
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sorts activeViews in place by position and returns the last one's position, or 0 when none
     * are active.
     */
    private int getMaxPositionInLayout() {
        int pos = 0;
        if (activeViews.size() > 0) {
            Collections.sort(activeViews, COMPARATOR_FOR_MAX_POSITION);
            View lastChild = activeViews.get(activeViews.size() - 1);
            LayoutParams params = (LayoutParams) lastChild.getLayoutParams();
            pos = params.getLocation().getPosition();
        }
        return pos;
    }

    public int getRightScrollPoint() {
        return rightScrollPoint;
    }

    public int getLeftScrollPoint() {
        return leftScrollPoint;
    }

    View displayInFrontView;
    NavigationItemView loseFocusedView;
    LinkedList<Integer> orders;

    /**
     * On the first call of each draw pass, the order is built from child indices. The view that
     * lost focus goes last, then the display-in-front view unless it is focused, then the focused
     * child. Each call pops the next index, e.g. 4 children with focused 1 and lost focus 3 give
     * 0, 2, 3, 1. The adapter must be a RecommendsAdapter.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Build the order once per pass: lost-focus view, front view, then focused view drawn last
        if (i == 0) {
            displayInFrontView = getDisplayInFrontView();
            loseFocusedView = (NavigationItemView) ((RecommendsAdapter) mAdapter).getLosedFocuedView();
            orders = new LinkedList<Integer>();
            for (int j = 0; j < childCount; j++) {
                orders.add(j);
            }
            if (loseFocusedView != null && indexOfChild(loseFocusedView) != -1) {
                int index = indexOfChild(loseFocusedView);
                orders.remove(Integer.valueOf(index));
                orders.addLast(index);
            }
            if (displayInFrontView != null && displayInFrontView != getFocusedChild()
                    && displayInFrontView != loseFocusedView) {
                int index = indexOfChild(displayInFrontView);
                orders.remove(Integer.valueOf(index));
                orders.addLast(index);
            }
            if (getFocusedChild() != null) {
                int index = indexOfChild(getFocusedChild());
                orders.remove(Integer.valueOf(index));
                orders.addLast(index);
            }
        }
        return orders == null || orders.size() == 0 ? 0 : orders.removeFirst();
    }

    /**
     * Returns the first child whose LayoutParams has the display-in-front flag, or null.
     */
    private View getDisplayInFrontView() {
        View displayInFrontView = null;
        for (int i = 0; i < getChildCount(); i++) {
            displayInFrontView = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) displayInFrontView.getLayoutParams();
            if (layoutParams.isDisplayInFront()) {
                break;
            }
            displayInFrontView = null;
        }
        return displayInFrontView;
    }

    public boolean isScrolling() {
        return abScrolling.get();
    }

    float dx_ = 0;
    long time = 0;
    int total = 0;
    /**
     * Set when a scroll starts and cleared by computeScroll once the scroller is idle; it blocks
     * horizontal focus moves and arrow handling.
     */
    AtomicBoolean abScrolling = new AtomicBoolean(false);

    /**
     * Differences of 5 pixels or less start no scroll; a new scroll begins at the previous
     * scroll's final x, so rapid moves add up instead of jumping.
     */
    private synchronized void softlyScroll(int diffX, long during) {

        if (Math.abs(diffX) > 5) {
            abScrolling.set(true);
            dx_ = (float) diffX / during;
            time = System.currentTimeMillis();
            total = 0;
            mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), diffX, 0);
            invalidate();
        }
    }

    /**
     * Runs on each draw; while the scroller is idle it clears the scrolling flag and prunes views
     * on the side the content moved away from.
     */
    @Override
    public void computeScroll() {
        if (mScroller.isFinished()) {
            abScrolling.set(false);
            detachChildViewOutOfBound(direction);
        }
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * After a right scroll, children whose right edge is at or left of the viewport's left are
     * detached and their Locations saved for layoutLeftItem. After a left scroll, active views
     * starting at or past the viewport's right edge are detached without saving, and the right
     * fill builds them again from positions above the highest one left.
     */
    private void detachChildViewOutOfBound(int direction) {
        if (direction == View.FOCUS_RIGHT) {
            List<View> views = new ArrayList<View>();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int x = child.getRight();
                if (x - mScroller.getCurrX() <= 0) {
                    views.add(child);
                }
            }
            for (View view : views) {
                if (activeViews.contains(view)) {
                    activeViews.remove(view);
                }
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                Location location = params.getLocation();
                locationsOutOfLeft.add(location);
                detachViewFromParent(view);
                view.onFinishTemporaryDetach();
            }
        } else if (direction == View.FOCUS_LEFT) {
            if (activeViews.size() <= 0) {
                return;
            }
            List<View> views = new ArrayList<View>();
            for (View view : activeViews) {
                int x = view.getLeft();
                if (x - mScroller.getCurrX() >= getWidth()) {
                    views.add(view);
                }
            }
            for (View view : views) {
                activeViews.remove(view);
                detachViewFromParent(view);
                view.onFinishTemporaryDetach();
            }
        }
    }

    /**
     * Moves only the attached active views; their stored Locations keep the old bounds.
     */
    public void offsetChildrenLeftAndRight(int offset) {
        for (View view : activeViews) {
            int left = view.getLeft();
            left += offset;
            int right = view.getRight();
            right += offset;
            int top = view.getTop();
            int bottom = view.getBottom();
            view.layout(left, top, right, bottom);
        }
        invalidate();
    }

    /**
     * The view is added without a layout request, measured, and laid out at x,y. The unshifted
     * bounds go to its Location. A non-zero leftOffset shifts the view once and sets makeOffset,
     * so a view re-added at its already shifted left is not shifted again.
     */
    private void setupChild(View child, int y, int x) {
        if (child.getLayoutParams() == null) {
            throw new RuntimeException("child view must have a LayoutParams");
        }
        LayoutParams p = (LayoutParams) child.getLayoutParams();
        addViewInLayout(child, -1, p);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // With an UNSPECIFIED parent spec, an exact width or height in the LayoutParams measures
        // exactly, while MATCH_PARENT and WRAP_CONTENT let the child use its own size.
        int childHeightSpec = getChildMeasureSpec(height, 0, p.height);
        int childWidthSpec = getChildMeasureSpec(width, 0, p.width);
        child.measure(childWidthSpec, childHeightSpec);

        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        int childRight = x + w;
        int childBottom = y + h;
        p.getLocation().setLeft(x);
        p.getLocation().setTop(y);
        p.getLocation().setRight(childRight);
        p.getLocation().setBottom(childBottom);
        if (Math.abs(p.getLocation().getLeftOffset()) > 0 && !p.getLocation().isMakeOffset()) {
            child.layout(p.getLocation().getLeftOffset() + x, y, p.getLocation().getLeftOffset() + childRight,
                    childBottom);
            p.getLocation().setMakeOffset(true);
        } else {

            child.layout(x, y, childRight, childBottom);
        }
    }

    /**
     * Asks the adapter for a new view with no convertView, so each call may inflate one; returns
     * null without an adapter and gives the view a Location for pos if it has none.
     */
    private View obtainView(int pos) {
        View childView = null;
        if (mAdapter != null) {
            childView = mAdapter.getView(pos, null, this);
            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
            if (layoutParams == null) {
                throw new RuntimeException("childView必须有一个LayoutParams");
            }
            if (!(layoutParams instanceof LayoutParams)) {
                throw new RuntimeException("LayoutParams必须是EconomicHorizontalView的LayoutParams");
            }
            LayoutParams lp = (LayoutParams) layoutParams;
            if (lp.getLocation() == null) {
                lp.setLocation(new Location(pos));
            }
        }
        return childView;
    }

    /**
     * Adds to the margin params the item's Location and a flag that makes getChildDrawingOrder
     * draw it above its unfocused neighbours.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        private Location mLocation;

        private boolean displayInFront;

        public boolean isDisplayInFront() {
            return displayInFront;
        }

        public void setDisplayInFront(boolean displayInFront) {
            this.displayInFront = displayInFront;
        }

        public Location getLocation() {
            return mLocation;
        }

        public void setLocation(Location mLocation) {
            this.mLocation = mLocation;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Holds an item's adapter position, its last bounds without leftOffset applied, the offsets
     * used by arrow scrolling and whether leftOffset has been applied to the view.
     */
    public static class Location {
        private int position;
        private int left;

        /**
         * Shifts the horizontal bounds only; top and bottom stay as they are.
         */
        public void move(int dx) {
            left += dx;
            right += dx;
        }

        /**
         * Applied once to the view's x in setupChild and added to the left edge in the left scroll
         * test.
         */
        private int leftOffset;

        public int getLeftOffset() {
            return leftOffset;
        }

        public void setLeftOffset(int leftOffset) {
            this.leftOffset = leftOffset;
        }

        public int getRightOffset() {
            return rightOffset;
        }

        public void setRightOffset(int rightOffset) {
            this.rightOffset = rightOffset;
        }

        /**
         * Subtracted from the right edge in the right scroll test, so a positive value lets the
         * item pass rightScrollPoint by that much before scrolling.
         */
        private int rightOffset;

        public Location(int mPosition) {
            position = mPosition;
        }

        /**
         * True once setupChild has shifted the view by leftOffset; layoutLeftItem carries it over
         * to a rebuilt view.
         */
        private boolean isMakeOffset;

        public boolean isMakeOffset() {
            return isMakeOffset;
        }

        public void setMakeOffset(boolean isMakeOffset) {
            this.isMakeOffset = isMakeOffset;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        private int top;
        private int right;
        private int bottom;
    }
}
