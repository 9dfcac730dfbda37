package com.lordalia.xiaoy.moduler.ui.customwidget.v17;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.listener.FocusSearchListener;
import com.lordalia.xiaoy.ui.customwidget.v17.OnChildViewHolderSelectedListener;

/**
 * A RecyclerView laid out as a grid for remote-control use: it remembers the selected (focused)
 * position, spaces its items, can keep focus from leaving at its edges, and lets a listener take
 * part in focus search.
 */
public class BaseGridView extends RecyclerView {

    public static final int SAVE_NO_CHILD = 0;
    public static final int SAVE_ON_SCREEN_CHILD = 1;
    public static final int SAVE_LIMITED_CHILD = 2;
    public static final int SAVE_ALL_CHILD = 3;

    public static final int FOCUS_SCROLL_ALIGNED = 0;
    public static final int FOCUS_SCROLL_ITEM = 1;
    public static final int FOCUS_SCROLL_PAGE = 2;

    protected int orientation;
    protected int spanCount = 1;
    private int horizontalMargin;
    private int verticalMargin;
    /** Size of each item across the scrolling direction; 0 keeps the item's own size. */
    protected int crossSize;
    private int saveChildrenPolicy = SAVE_NO_CHILD;
    private int saveChildrenLimitNumber = Integer.MAX_VALUE;
    private boolean pruneChild = true;
    private int focusScrollStrategy = FOCUS_SCROLL_ALIGNED;
    private boolean handLastLeftKey;
    private boolean handLastRightKey;
    private boolean handLastUpKey;
    private int selectedPosition = NO_POSITION;
    private FocusSearchListener focusSearchListener;
    private OnChildViewHolderSelectedListener childSelectedListener;

    public BaseGridView(Context context, int orientation) {
        this(context, null, 0, orientation);
    }

    public BaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        this.orientation = orientation;
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(0, 0, horizontalMargin, verticalMargin);
            }
        });
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (crossSize > 0) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (BaseGridView.this.orientation == HORIZONTAL) {
                        params.height = crossSize;
                    } else {
                        params.width = crossSize;
                    }
                    view.setLayoutParams(params);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        initLayout();
    }

    /**
     * Lays the items out again with the current orientation and span count.
     */
    public void initLayout() {
        setLayoutManager(new GridLayoutManager(getContext(), spanCount, orientation, false));
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        initLayout();
    }

    protected void setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
        initLayout();
    }

    public void setHorizontalMargin(int margin) {
        horizontalMargin = margin;
        invalidateItemDecorations();
    }

    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    public void setVerticalMargin(int margin) {
        verticalMargin = margin;
        invalidateItemDecorations();
    }

    public int getVerticalMargin() {
        return verticalMargin;
    }

    public void setItemMargin(int margin) {
        horizontalMargin = margin;
        verticalMargin = margin;
        invalidateItemDecorations();
    }

    /**
     * How many off-screen item views are kept for reuse: none, the limit, or all.
     */
    public void setSaveChildrenPolicy(int policy) {
        saveChildrenPolicy = policy;
        applyCacheSize();
    }

    public void setSaveChildrenLimitNumber(int limit) {
        saveChildrenLimitNumber = limit;
        applyCacheSize();
    }

    private void applyCacheSize() {
        if (saveChildrenPolicy == SAVE_LIMITED_CHILD) {
            setItemViewCacheSize(saveChildrenLimitNumber == Integer.MAX_VALUE ? 2 : saveChildrenLimitNumber);
        } else if (saveChildrenPolicy == SAVE_ALL_CHILD) {
            setItemViewCacheSize(Integer.MAX_VALUE / 2);
        } else {
            setItemViewCacheSize(2);
        }
    }

    public void setPruneChild(boolean pruneChild) {
        this.pruneChild = pruneChild;
    }

    public void setFocusScrollStrategy(int strategy) {
        focusScrollStrategy = strategy;
    }

    public void setHandLastLeftKey(boolean hand) {
        handLastLeftKey = hand;
    }

    public void setHandLastRightKey(boolean hand) {
        handLastRightKey = hand;
    }

    public void setHandLastUpKey(boolean hand) {
        handLastUpKey = hand;
    }

    public void setOnFocusSearchListener(FocusSearchListener listener) {
        focusSearchListener = listener;
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        childSelectedListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Scrolls to the position and gives it focus once it is laid out, if the grid has focus.
     */
    public void setSelectedPosition(final int position) {
        selectedPosition = position;
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                focusSelected(position);
            }
        });
    }

    /**
     * Scrolls smoothly to the position and, once the scroll has settled, gives it focus if the grid has focus.
     */
    public void setSelectedPositionSmooth(final int position) {
        selectedPosition = position;
        smoothScrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                if (getLayoutManager().isSmoothScrolling() || getScrollState() != SCROLL_STATE_IDLE) {
                    postOnAnimation(this);
                } else {
                    focusSelected(position);
                }
            }
        });
    }

    private void focusSelected(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null && hasFocus()) {
            holder.itemView.requestFocus();
        }
    }

    /**
     * Gives focus to the selected item when the grid itself is asked to take it.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        ViewHolder holder = selectedPosition == NO_POSITION ? null : findViewHolderForAdapterPosition(selectedPosition);
        if (holder != null && holder.itemView.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            if (childSelectedListener != null) {
                childSelectedListener.onChildViewHolderSelected(this, getChildViewHolder(child), position, 0);
            }
        }
    }

    /**
     * The listener is asked first. A key whose "hand last" flag is set keeps focus on the current
     * item when nothing inside the grid lies in that direction.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        if (focusSearchListener != null) {
            View view = focusSearchListener.onFocusSearch(focused, direction);
            if (view != null) {
                return view;
            }
        }
        View next = super.focusSearch(focused, direction);
        boolean hand = (direction == FOCUS_LEFT && handLastLeftKey) || (direction == FOCUS_RIGHT && handLastRightKey)
                || (direction == FOCUS_UP && handLastUpKey);
        if (hand && (next == null || !isDescendant(next))) {
            return focused;
        }
        return next;
    }

    private boolean isDescendant(View view) {
        for (android.view.ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == this) {
                return true;
            }
        }
        return false;
    }
}
