/*
 * Lays out adapter items as a vertical grid with a fixed number of columns and scrolls it with
 * D-pad up and down. onMeasure caches padding and derives the column width, and onLayout detaches
 * all children and refills rows from padding.top downward, reusing active or scrapped views
 * through the recycler. Key presses run dispatchKeyEvent, onKeyDown, handleKeyEvent, moveFocus and
 * findAndFocusNext, which adds rows ahead with fillRemaining, moves focus and posts an animated
 * scroll. While the scrolling flag is set, keys are swallowed and focusSearch returns null.
 * Children are kept in adapter order, so child index i shows position firstPosition + i.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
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

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.utils.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TVGridView extends ViewGroup {
    protected ListAdapter adapter;
    protected String logTag = "TVGridView";
    // whether to show debug information
    boolean debugEnabled = true;
    /**
     * Extra insets added on top of the view's padding; leftOffset and rightOffset shrink
     * columnWidth, and bottomOffset raises the visible bottom edge used for scrolling and
     * recycling.
     */
    protected int leftOffset;
    protected int topOffset;
    protected int rightOffset;
    protected int bottomOffset;
    /**
     * Adapter count cached by onMeasure and onAttachedToWindow; every fill loop stops at this
     * bound.
     */
    int itemCount;
    List<GridListener> scrollListeners;
    GridListener scrollFinishListener;
    private AdapterDataObserver adapterObserver;
    /**
     * Holds scrap views keyed by adapter position and active views kept across a relayout;
     * obtainView and fillChild draw from it, and recycleOffscreen feeds it.
     */
    private final ViewRecycler recycler = new ViewRecycler(this);
    /**
     * Width of one cell in pixels, recomputed on every onMeasure from the measured width, padding,
     * offsets, colSpace and columnCount.
     */
    private int columnWidth;
    /**
     * Must stay positive, because onMeasure divides by it and realignAndFill takes a remainder by
     * it, and both throw on zero.
     */
    private int columnCount = 3;
    private int colSpace, rowSpace;
    /**
     * Adapter position of child 0; it rises as rows are recycled off the top and falls as rows are
     * added above.
     */
    int firstPosition = 0;
    /**
     * Milliseconds over which a focus-driven scroll runs; startScroll divides the distance by it
     * to get a speed.
     */
    private long scrollingDuration = 200;
    /**
     * Copy of the view's padding, refreshed in onMeasure so layout and scroll math read it without
     * calls.
     */
    Rect padding = new Rect();
    /**
     * Order used by getTopView and getBottomView to pick the extreme child.
     */
    Comparator<View> comparator = new ViewPositionComparator(this);
    // set by obtainView when the recycled view was reused by the adapter
    final boolean[] tempFlag = new boolean[1];

    // scrolling related stuff
    float scrollSpeed = 0;
    /**
     * Start time of the current scroll; startScroll stamps it with System.currentTimeMillis.
     */
    long scrollStartTime = 0;

    /**
     * Reset to zero by startScroll at the start of each scroll.
     */
    int scrollAccumulated = 0;
    int pendingScroll = 0;

    /**
     * True from startScroll onward; while set, dispatchKeyEvent consumes every key,
     * findAndFocusNext does nothing and focusSearch returns null.
     */
    AtomicBoolean scrolling = new AtomicBoolean(false);

    /**
     * Every constructor turns on custom drawing order, so getChildDrawingOrder is consulted and
     * the focused cell is drawn over its neighbours.
     */
    public TVGridView(Context context) {
        super(context);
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

    /**
     * Set after attaching or after a new adapter and cleared at the end of layoutChildren; while
     * set, fillChild skips active views and children are scrapped instead.
     */
    boolean firstLayout;

    /**
     * Adds whole rows on the side toward which focus moves, until the extreme child passes the
     * fill margin of scaleWidth(500) widened by delta, the scroll about to happen. Below, each row
     * is appended through fillBelow; above, each row is inserted through fillAbove and
     * firstPosition moves back by its count. Example: with a height of 720, a margin of 500, no
     * bottom padding or offset and delta 160, rows are added while the lowest child's bottom is at
     * most 1380.
     */
    private int fillRemaining(int dir, int delta) {
        // add rows in the scroll direction ahead of the scroll so no blank area shows
        int bottom = getHeight() + XYApp.scaleWidth(500) - padding.bottom - bottomOffset;
        // Upper fill limit, a margin of scaleWidth(500) above padding.top, lowered further by
        // delta in the upward loop.
        int top = padding.top - XYApp.scaleWidth(500);
        View[] addedViews = null;
        int childCount = this.getChildCount();
        if (dir == View.FOCUS_DOWN) {
            // firstPosition + childCount is the first position not yet shown, so the loop stops
            // after the last item.
            while (firstPosition + childCount < itemCount) {
                View bottomView = getBottomView();
                if (bottomView.getBottom() > bottom + delta) {
                    break;
                }
                addedViews = this.fillBelow(bottomView, firstPosition + childCount);
                if (addedViews == null) {
                    // reached end of displayable stuff
                    break;
                }
                childCount += addedViews.length;
            }
        } else if (dir == View.FOCUS_UP) {
            while (firstPosition > 0) {
                View topView = getTopView();
                if (topView.getTop() < top - delta) {
                    break;
                }
                // The row above starts one columnCount before firstPosition; fillAbove inserts
                // each view at index 0, which keeps child order equal to adapter order.
                addedViews = this.fillAbove(topView, firstPosition - columnCount);
                if (addedViews == null) {
                    break;
                }
                firstPosition -= addedViews.length;
            }
        }
        // The result is always 0; callers ignore it.
        return 0;
    }

    /**
     * Passes the position's scrap view, if any, to the adapter as its convertView. If the adapter
     * returns a different view, the scrap goes back to the recycler; if it returns the same one,
     * isScrap[0] is set so layoutChild reattaches it instead of adding it. In every case the
     * result gets GridLayoutParams carrying its position.
     */
    private View obtainView(int position, boolean[] isScrap) {
        View recycled = recycler.getScrapView(position);
        View view = this.adapter.getView(position, recycled, this);
        if (recycled != null) {
            if (view != recycled) {
                recycler.addScrapView(recycled, position);
            } else {
                isScrap[0] = true;
            }
        }
        // Guarantees GridLayoutParams, which layoutChild and fillAbove cast to.
        setLayoutPosition(view, position);
        return view;
    }

    /**
     * Distances of 5 pixels or less are ignored, so tiny corrections neither animate nor set the
     * scrolling flag.
     */
    private void startScroll(int distance, long recycleScroll) {
        if (Math.abs(distance) > 5) {
            this.scrolling.set(true);
            // Speed in pixels per millisecond, signed like the distance; for example, -300 over
            // 200 ms gives -1.5, moving content up.
            scrollSpeed = ((float) distance) / recycleScroll;
            scrollStartTime = System.currentTimeMillis();

            scrollAccumulated = 0;
            // The animation runs in a posted runnable on the UI thread, so this method returns at
            // once with the flag already set.
            ScrollRunnable runnable = new ScrollRunnable(this, distance);
            this.post(runnable);
        }
    }

    /**
     * flag means the view was already attached before or came back from the adapter as its own
     * scrap. Such a view is reattached at index and is measured again only if it asked for layout;
     * a new view is added in layout and always measured. index -1 appends and 0 prepends, which is
     * how rows go below or above.
     */
    private void layoutChild(View child, int position, final int y, final int x, boolean flag, int index) {
        // Reused views that haven't requested layout keep their size and are only moved, which
        // saves a measure pass during scrolling.
        boolean needToMeasure = !flag || child.isLayoutRequested();
        GridLayoutParams params = (GridLayoutParams) child.getLayoutParams();
        if (params == null) {
            params = createDefaultLayoutParams();
        }
        if (flag) {
            attachViewToParent(child, index, params);
        } else {
            addViewInLayout(child, index, params);
        }
        if (needToMeasure) {
            // A fixed params height plus the absolute vertical offset is measured EXACTLY; a
            // wrap-content or match-parent height is left UNSPECIFIED. The width is fitted to
            // columnWidth plus the absolute horizontal offset as params.width asks.
            int childHeightSpec = params.height < 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : ViewGroup.getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(params.height + Math.abs(params.getVerticalOffset()), MeasureSpec.EXACTLY), 0, LayoutParams.MATCH_PARENT);
            int childWidthSpec = ViewGroup.getChildMeasureSpec(
                    // 加上LayoutParams的左偏移量
                    MeasureSpec.makeMeasureSpec(columnWidth + Math.abs(params.getHorizontalOffset()), MeasureSpec.EXACTLY), 0, params.width);
            child.measure(childWidthSpec, childHeightSpec);
        } else {
            // A reused view skips measuring, so its stale layout-request state is cleared here.
            cleanupLayoutState(child);
        }
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        // 在偏移
        if (needToMeasure) {
            child.layout(x, y, x + w, y + h);
        } else {
            // The unmeasured path shifts the view to (x, y) and keeps its current width and
            // height.
            child.offsetLeftAndRight(x - child.getLeft());
            child.offsetTopAndBottom(y - child.getTop());
        }
    }

    // this just checks if an up/down navigation can be done and does it
    private boolean handleKeyEvent(KeyEvent ke) {
        // ACTION_DOWN of D-pad down or up tries to move focus, and every ACTION_UP counts as
        // handled; all other keys return false.
        boolean result = false;
        if (ke.getAction() == KeyEvent.ACTION_DOWN) {
            if (ke.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                result = moveFocus(View.FOCUS_DOWN);
            } else if (ke.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                result = moveFocus(View.FOCUS_UP);
            }
        } else if ((ke.getAction() == KeyEvent.ACTION_UP)) {
            result = true;
        }
        return result;
    }

    private View[] fillBelow(View anchor, int startRow) {
        int count = 0;
        if (itemCount > 0) {
            // A row holds columnCount items, except the last, which holds what remains; for
            // example, with 10 items, 3 columns and startRow 9, count is 1.
            if (itemCount - startRow>= columnCount) {
                count = columnCount;
            } else {
                count = itemCount - startRow;
            }
            View[] addedViews = new View[count];
            int x = padding.left + leftOffset;
            for (int i = 0; i < count; i++) {
                View newView = obtainView(startRow + i, tempFlag);
                addedViews[i] = newView;
                // Every cell of the new row is placed rowSpace below the anchor's bottom, then
                // moved by its own vertical offset.
                int y = anchor.getBottom() + rowSpace;
                ViewGroup.LayoutParams layoutParams = newView.getLayoutParams();
                if (layoutParams != null && layoutParams instanceof GridLayoutParams) {
                    y += ((GridLayoutParams) layoutParams).getVerticalOffset();
                    if (i == 0) {
                        // Only the first cell's half horizontal offset is added, and because x
                        // carries over, the whole row shifts by it.
                        x += ((GridLayoutParams) layoutParams).getHorizontalOffset() / 2;
                    }
                }
                // Appended at the end, after the current last child, keeping child index order
                // equal to adapter order.
                this.layoutChild(newView, startRow + i, y, x, tempFlag[0], -1);
                x += columnWidth;
                if (i < count - 1) {
                    x += colSpace;
                }
            }
            return addedViews;
        }
        return null;
    }

    /**
     * Fills rows from startY down to scaleWidth(500) below the view's height, or until items run
     * out. Each next row starts rowSpace below the bottom of the last view fillLine placed, so
     * that cell's height sets the row pitch.
     */
    private void fillDown(int startRow, int startY) {
        int endY = getHeight() + XYApp.scaleWidth(500);
        while (startY < endY && startRow < itemCount) {
            fillLine(startRow, startY);
            startRow += columnCount;
            // lastView is the rightmost view of the row just filled; it can't be null here,
            // because startRow < itemCount ensures at least one cell.
            startY = lastView.getBottom() + rowSpace;
        }
    }

    /**
     * The focus-direction click sound plays only when findAndFocusNext reports the move as
     * handled.
     */
    private boolean moveFocus(int direction) {
        boolean result = findAndFocusNext(direction);
        if (result) {
            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
        }
        return result;
    }

    /**
     * Builds the row that ends just above child, walking columns right to left and inserting each
     * view at index 0. This leaves the row left to right in child order. The vertical position
     * depends on the new view's height, so an unmeasured view is measured first with the same
     * specs layoutChild uses.
     */
    private View[] fillAbove(View child, int startRow) {
        if (child != null) {
            int count;
            if (itemCount - startRow>= columnCount) {
                count = columnCount;
            } else {
                count = itemCount - startRow;
            }
            View addedViews[] = new View[count];
            // Right-to-left order matters because each insertion at index 0 pushes the ones before
            // it to the right.
            for (int i = count - 1; i >= 0; i--) {
                View newView = obtainView(startRow + i, tempFlag);
                addedViews[i] = newView;
                // x is computed from the column index directly, so each cell's half horizontal
                // offset affects only that cell, unlike in fillBelow.
                int x = padding.left + (columnWidth + colSpace) * i;
                x += leftOffset;
                if (newView.getLayoutParams() instanceof GridLayoutParams) {
                    GridLayoutParams params = (GridLayoutParams) newView
                            .getLayoutParams();
                    // A measured height of 0 is taken as never measured; without this, the view
                    // would be placed as if it had no height and overlap the anchor.
                    if(newView.getMeasuredHeight() == 0) {
	                    int childHeightSpec = params.height < 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : ViewGroup.getChildMeasureSpec(
	                            MeasureSpec.makeMeasureSpec(params.height + Math.abs(params.getVerticalOffset()), MeasureSpec.EXACTLY), 0, LayoutParams.MATCH_PARENT);
	                    int childWidthSpec = ViewGroup.getChildMeasureSpec(
	                            // 加上LayoutParams的左右偏移量
	                            MeasureSpec.makeMeasureSpec(columnWidth + Math.abs(params.getHorizontalOffset()), MeasureSpec.EXACTLY), 0, params.width);
	                    newView.measure(childWidthSpec, childHeightSpec);
                    }

                    // Top = anchor top - own height - rowSpace - vertical offset; for example,
                    // with an anchor top of 100, a height of 250, rowSpace 20 and no offset, the
                    // cell sits at -170.
                    this.layoutChild(newView, startRow + i, child.getTop() - newView.getMeasuredHeight() - rowSpace
                            - params.getVerticalOffset(),
                            x + params.getHorizontalOffset() / 2, tempFlag[0], 0);
                } else {
                    throw new RuntimeException("LayoutParams 必须是TVGridView的LayoutParams");
                }
            }
            return addedViews;
        }
        return null;
    }

    /**
     * Rightmost view placed by the latest fillLine call; fillDown reads its bottom to position the
     * next row.
     */
    private View lastView = null;

    private View fillLine(int startRow, int startY) {
        int xwidth = this.columnWidth;
        int y = startY;
        int x = padding.left + leftOffset;
        View newView = null;
        // Clamped so a partial last row stops at itemCount; for example, with 7 items, 3 columns
        // and startRow 6, only position 6 is filled.
        int endRow = Math.min(startRow + columnCount, itemCount);
        for (int i = startRow; i < endRow; i++) {
            newView = fillChild(i, y, x, -1);
            x += xwidth;
            if (i < endRow - 1) {
                x += colSpace;
            }
        }
        lastView = newView;
        // Always returns null; the row's last view is handed back through lastView.
        return null;
    }
    
    /**
     * Places the item at adapter position row, reusing its active view at the coordinates that
     * view already had when possible. Otherwise it obtains a view and applies the item's offsets.
     */
    private View fillChild(int row, int y, int x, int i) {
        View newView = null;
        // On a first layout the previous children were scrapped rather than kept active, so only
        // the scrap path applies.
        if (!this.firstLayout) {
            newView = this.recycler.getActiveView(row);
            if (newView != null) {
                this.layoutChild(newView, row, newView.getTop(), newView.getLeft(),
                        true, i);
                return newView;
            }
        }
        newView = this.obtainView(row, tempFlag);
        ViewGroup.LayoutParams layoutParams = newView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof GridLayoutParams) {
            GridLayoutParams params = (GridLayoutParams) layoutParams;
            // The vertical offset is skipped for a row starting exactly at padding.top; for
            // example, with padding.top 40 the first row stays at 40, while a row at 300 moves to
            // 300 + offset.
            y = y > padding.top ? y + params.getVerticalOffset() : y;
            x += params.getHorizontalOffset() / 2;
        }
        this.layoutChild(newView, row, y, x, tempFlag[0], i);
        return newView;
    }

    /**
     * Converts missing or foreign layout params into GridLayoutParams and stamps the adapter
     * position on them.
     */
    private void setLayoutPosition(View newView, int position) {
        ViewGroup.LayoutParams p = newView.getLayoutParams();
        GridLayoutParams lp;
        if (p == null){
            lp = createDefaultLayoutParams();
        } else if (!checkLayoutParams(p)) {
            lp = createLayoutParams(p);
        } else {
        	lp = (GridLayoutParams) p;
        }
        lp.setPosition(position);
        newView.setLayoutParams(lp);
    }

    /**
     * Acts only when there are children, no scroll is running and a child holds focus. The next
     * focus target is found within this grid; if it lies beyond the visible edge, rows are added
     * ahead and a scroll of the overshoot is started after focus moves. Returns true whenever the
     * guard passes, so the key is consumed even if nothing moved.
     */
    private boolean findAndFocusNext(int direction) {
        int amount = 0;
        boolean handled = false;
        View focused = getFocusedChild();
        if (getChildCount() > 0 && !isScrolling() && focused != null) {
            if (focused.getParent() == this) {
                // find and scroll if needed
                View nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction);
                // No target in that direction: the key is still consumed, so focus stays on the
                // edge cell.
                if (nextFocus == null){
                    return true;
                }
                if (direction == View.FOCUS_DOWN) {
                    if (nextFocus.getBottom() > getHeight() - padding.bottom - bottomOffset) {
                        // The overshoot past the visible bottom plus an extra scaleWidth(100); for
                        // example, with a height of 720, bottom padding 20 and the next bottom at
                        // 760, amount is 60 + scaleWidth(100).
                        amount = nextFocus.getBottom() - getHeight() + padding.bottom
                                + this.bottomOffset + XYApp.scaleWidth(100);
                        this.fillRemaining(direction, amount);
                    }
                } else {
                    // Upward scrolls bring the target's top exactly to padding.top, with no extra
                    // margin.
                    if (nextFocus.getTop() < padding.top) {
                        amount = padding.top - nextFocus.getTop();
                        this.fillRemaining(direction, amount);
                    }
                }
                nextFocus.requestFocus();
                if (Math.abs(amount) > 0) {
                    // Moving down scrolls content up, so the distance is negated; moving up
                    // scrolls content down by a positive amount.
                    int query = (direction == View.FOCUS_DOWN) ? -amount : amount;
                    startScroll(query, scrollingDuration);
                }
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Detaches children entirely past the recycle margin of scaleWidth(500) and hands them to the
     * recycler keyed by their adapter position. A negative direction trims from the top and
     * advances firstPosition per view; otherwise it trims from the bottom. The margin matches
     * fillRemaining, so rows added ahead aren't recycled at once.
     */
    final void recycleOffscreen(int direction) {
        int bottom = getHeight() + XYApp.scaleWidth(500) - padding.bottom - this.bottomOffset;
        int top = padding.top - XYApp.scaleWidth(500);
        ViewRecycler recycler = this.recycler;
        if (direction < 0) {
            View firstChild = getChildAt(0);
            while (firstChild.getBottom() < top) {
                // Child 0 is always at firstPosition, so that is its scrap key, before
                // firstPosition moves on.
                recycler.addScrapView(firstChild, firstPosition);
                firstChild.onFinishTemporaryDetach();
                this.detachViewFromParent(firstChild);
                firstChild = getChildAt(0);
                firstPosition++;
            }
        } else {
            // The last child's position is firstPosition + lastIndex, and firstPosition is
            // unchanged when trimming the bottom.
            int lastIndex = getChildCount() - 1;
            View lastChild = getChildAt(lastIndex);
            while (lastChild.getTop() > bottom) {
                recycler.addScrapView(lastChild, firstPosition + lastIndex);
                lastChild.onFinishTemporaryDetach();
                this.detachViewFromParent(lastChild);
                lastChild = this.getChildAt(--lastIndex);
            }
        }
        if (debugEnabled) {
            Log.i(logTag, "childCount--->" + getChildCount());
        }
    }

    /**
     * Clamps firstPosition into the item range, rounds it down to the start of its row, then fills
     * from there downward starting at y = available.
     */
    private void realignAndFill(int available) {
        // With itemCount 0 this gives -1, which the next check resets to 0, so an empty adapter
        // fills nothing.
        firstPosition = Math.min(firstPosition, itemCount - 1);
        if (firstPosition < 0) {
            firstPosition = 0;
        }
        // Keeps rows aligned to columns; for example, firstPosition 7 with 3 columns becomes 6.
        firstPosition = firstPosition - firstPosition % columnCount;
        fillDown(firstPosition, available);
    }

    /**
     * Sorts a copy of the children with the comparator and returns the last one, or null when
     * there are no children.
     */
    private View getBottomView() {
        List<View> list = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            list.add(getChildAt(i));
        }
        Collections.sort(list, comparator);
        if (list.size() > 0) {
            return list.get(list.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * Same as getBottomView but returns the first child in comparator order.
     */
    private View getTopView() {
        List<View> list = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            list.add(getChildAt(i));
        }
        // 进行排序
        Collections.sort(list, comparator);
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public GridLayoutParams createLayoutParams(ViewGroup.LayoutParams params) {

        if (debugEnabled) {
            Log.i(logTag, "generateLayoutParams");
        }
        return new GridLayoutParams(params);
    }

    /**
     * Moves every child vertically by offset through a fresh layout call, keeping left, right and
     * height; a positive offset moves content down.
     */
    public void offsetChildren(int offset) {
        AppLog.debug("offset--->" + offset);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int top = child.getTop() + offset;
            int bottom = child.getBottom() + offset;
            child.layout(child.getLeft(), top, child.getRight(), bottom);
            invalidate();
        }
    }

    public void setOffsets(int left, int top, int right, int bottom) {
        this.leftOffset = left;
        this.topOffset = top;
        this.rightOffset = right;
        this.bottomOffset = bottom;
    }

    /**
     * Scrolls a direct child fully into view over a fixed 200 ms, ignoring scrollingDuration.
     * Overshoots of 15 pixels or less are left alone, and views that aren't direct children are
     * ignored.
     */
    public void scrollToView(View child) {
        if (indexOfChild(child) != -1) {
            // 上边框 
            if (child.getTop() < padding.top) {
                int amount = padding.top - child.getTop();
                if (amount > 0 && Math.abs(amount) > 15) {
                    startScroll(amount, 200);
                }
                // 下边框
            } else if (child.getBottom() - getHeight() + padding.bottom + bottomOffset - 1 > 0) {
                // The extra -1 lets a child whose bottom sits exactly at the visible edge count as
                // inside.
                int amount = child.getBottom() - getHeight() + padding.bottom + bottomOffset
                        - 1;
                if (amount > 0 && Math.abs(amount) > 15) {
                    startScroll(-amount, 200);
                }
            }
        }
    }

    /**
     * The list is created on first use; a listener already present, judged by equals, isn't added
     * again.
     */
    public void addOnScrollListener(GridListener listener) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<GridListener>();
        }
        if (!scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public boolean isScrolling() {
        return scrolling.get();
    }

    /**
     * Children default to full width and wrap-content height, which layoutChild measures as
     * columnWidth wide and of unspecified height.
     */
    public GridLayoutParams createDefaultLayoutParams() {
        if (debugEnabled) {
            Log.i(logTag, "generateDefaultLayoutParams");
        }
        return new GridLayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * On the first layout after attaching or after a new adapter, every child becomes scrap keyed by
     * its index. Otherwise the children are recorded as active, so fillChild can reuse them at their
     * current coordinates. After that, all children are detached and refilled from padding.top.
     */
    void layoutChildren(int l, int t, int b, int r) {
        // Scrap views are keyed by child index here, not by firstPosition + index as elsewhere.
        boolean dataChanged = firstLayout;
        int childCount = getChildCount();
        int childrenTop = padding.top;
        int firstPosition = this.firstPosition;
        if (dataChanged) {
            for (int i = 0; i < childCount; i++) {
                recycler.addScrapView(getChildAt(i), i);
            }
        } else {
            // Active views are recorded with firstPosition so fillChild can look them up by
            // adapter position.
            recycler.fillActiveViews(childCount, firstPosition);
        }
        // Every child is detached; those refilled through the recycler are reattached, not
        // recreated.
        detachAllViewsFromParent();
        // Rows restart from padding.top, but reused active views keep their own earlier
        // coordinates.
        realignAndFill(childrenTop);
        firstLayout = false;
    }

    public void removeOnScrollListener(GridListener listener) {
        if (scrollListeners != null) {
            scrollListeners.remove(listener);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof GridLayoutParams;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * While a scroll runs, every key is consumed so focus can't move mid-animation. Otherwise
     * children get the key first, and an unconsumed ACTION_DOWN with a focused child goes to
     * onKeyDown for grid navigation.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isConsumed = false;
        if (scrolling.get()) {
            isConsumed = true;
            AppLog.debug("dispatchKeyEvent -- return true");
        } else {
            isConsumed = super.dispatchKeyEvent(event);
            if (!isConsumed && !this.scrolling.get()) {
                View focusedChild = this.getFocusedChild();
                if (focusedChild != null) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        isConsumed = onKeyDown(event.getKeyCode(), event);
                    }
                }
            }
        }
        return isConsumed;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Up and down searches leave the grid only at a true edge: for up, the first item is shown and
     * child 0 isn't above padding.top; for down, the last item is shown and its cell fits above
     * the visible bottom. Even then, the parent must find a target that isn't a direct child here.
     * In every other case null keeps focus, and the grid's own key handling moves it. Left and
     * right searches use the default.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        // 如果是移动状态，则拦截焦点
        if (this.scrolling.get()) {
            return null;
        } else {
            if (direction == FOCUS_UP) {
                // 当前没有子元素
                if (this.getChildCount() == 0) {
                    return super.focusSearch(focused, direction);
                } else {
                    // With firstPosition 0, getChildAt(firstPosition) is child 0, the top-left
                    // cell.
                    if (firstPosition == 0 && getChildAt(firstPosition).getTop() >= padding.top) {
                        // 上面没有子元素;&&上方显示的区域也没有超过当前元素
                    	if (this.getParent() != null && this.getParent() instanceof ViewGroup) {
                    	    ViewGroup parent = (ViewGroup) this.getParent();
                    	    View parentFocusChild = getFocusedChild();
                    	    // The search starts from this grid's focused child inside the parent,
                    	    // to see whether something outside the grid lies in that direction.
                    	    View parentNextFocus = FocusFinder.getInstance().findNextFocus(parent, parentFocusChild, FOCUS_UP);
                    	    if (parentNextFocus != null && this.indexOfChild(parentNextFocus) == -1) {
                    		return super.focusSearch(focused, direction);
                    	    } else {
                    		return null;
                    	    }
                    	} else {
                    	    return null;
                    	}
                    } else {
                        return null;
                    }
                }
            } else if (direction == FOCUS_DOWN) {
                int childCount = this.getChildCount();
                if (childCount == 0) {
                    return super.focusSearch(focused, direction);
                } else {
                    // All remaining items are already children, so nothing more can be filled
                    // below.
                    if ((firstPosition + childCount) == itemCount) {
                        if (getChildAt(childCount - 1).getBottom() <= getHeight() - padding.bottom
                                - bottomOffset) {
                            // 下面没有子元素;&&下方显示的区域也没有超过当前元素 
                            if(this.getParent() != null && this.getParent() instanceof ViewGroup) {
                                ViewGroup parent = (ViewGroup) this.getParent();
                            	View parentFocusChild = getFocusedChild();
                                View parentNextFocus = FocusFinder.getInstance().findNextFocus(parent, parentFocusChild, FOCUS_DOWN);
                                if(parentNextFocus != null && this.indexOfChild(parentNextFocus) == -1) {
                                	return super.focusSearch(focused, direction);
                                }else {
                                	return null;
                                }
                            }else {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
            }
        }
        // Left, right and other directions are searched normally.
        return super.focusSearch(focused, direction);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        if (debugEnabled) {
            Log.i(logTag, "generateLayoutParams");
        }
        return new GridLayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return createLayoutParams(p);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Swaps the focused child's drawing slot with the last slot, so focus is drawn on top. For
     * example, with 5 children and child 1 focused, slot 4 draws child 1 and slot 1 draws child 4.
     * With no focused child, position stays 0, and the first and last children swap.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int position = 0;
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            if (view == getFocusedChild()) {
                position = index;
            }
        }
        int result;
        if (i == childCount - 1) {
            result = position;
        } else if (i == position) {
            result = childCount - 1;
        } else {
            result = i;
        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the observer here only when setAdapter ran before attachment, and marks the
        // next layout as a first layout.
        if (adapter != null && adapterObserver == null) {
            adapterObserver = new AdapterDataObserver(this);
            adapter.registerDataSetObserver(adapterObserver);
            firstLayout = true;
            itemCount = adapter.getCount();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Repeats from a held key are consumed without moving, so one press moves focus at most
        // one step.
        if (event.getRepeatCount() < 1) {
            // The class-wide lock is shared with onLayout by every TVGridView instance.
            synchronized (TVGridView.class) {
                result = handleKeyEvent(event);
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int b, int r) {
        if (debugEnabled) {
            Log.i(logTag, "onLayout");
        }
        // Same class-wide lock as onKeyDown, so a key move and a relayout never interleave.
        synchronized (TVGridView.class) {
            this.layoutChildren(l, t, b, r);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (debugEnabled) {
            Log.i(logTag, "onMeasure");
        }
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        padding.top = getPaddingTop();
        padding.bottom = getPaddingBottom();
        padding.left = getPaddingLeft();
        padding.right = getPaddingRight();
        itemCount = adapter == null ? 0 : adapter.getCount();
        if (debugEnabled) {
            Log.i(logTag, "当前视图的measuredWidth-->" + measuredWidth
                    + "--measuredHeight-->" + measuredHeight);
        }
        // For example, with a width of 1280, 3 columns, colSpace 20, padding 40 on each side and
        // no offsets: (1280 - 40 - 80) / 3 = 386 after integer division.
        columnWidth = (measuredWidth - (columnCount - 1) * colSpace - padding.left
                - padding.right - leftOffset - rightOffset)
                / columnCount;
        // The grid's own size is left to the default measurement; only columnWidth comes from the
        // specs here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdapter(ListAdapter adapter) {
        // The previous adapter's observer goes with it. Once attached, the new adapter is observed
        // from here; before, onAttachedToWindow registers the observer.
        if (adapterObserver != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
            adapterObserver = null;
        }
        this.adapter = adapter;
        // Scrap views and children belong to the previous adapter, so they are discarded, and the
        // new one is shown from its first row.
        this.recycler.clear();
        removeAllViewsInLayout();
        firstLayout = true;
        firstPosition = 0;
        if (adapter != null && isAttachedToWindow()) {
            adapterObserver = new AdapterDataObserver(this);
            adapter.registerDataSetObserver(adapterObserver);
        }
        this.requestLayout();
    }

    public void setColSpace(int colSpace) {
        this.colSpace = colSpace;
    }

    /**
     * Like the other setters here, this doesn't request layout; the value applies on the next
     * measure and layout pass.
     */
    public void setColumnSize(int colCount) {
        this.columnCount = colCount;
    }

    public void setRowSpace(int rowSpace) {
        this.rowSpace = rowSpace;
    }

    public void setScrollFinishListener(GridListener scrollFinish) {
        this.scrollFinishListener = scrollFinish;
    }

    public void setScrollingDuration(long scrollingDuration) {
        this.scrollingDuration = scrollingDuration;
    }

}
