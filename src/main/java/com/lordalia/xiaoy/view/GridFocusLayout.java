/*
 * Base layout for a grid of item views that fade in one after another and then take focus, helped
 * by a hidden 20 by 20 focus probe in the container. scheduleFocus records the target index and,
 * once the grid is attached and not already animating, posts a GridFocusSequenceTask that picks a
 * fade-in order. showItemAt then fades the items in step by step through GridStepTask on the app's
 * main handler. detach stops that chain, parks focus on the probe when allowed and hides the
 * items, and attach replays a scheduleFocus that arrived while detached or animating. focusIndex,
 * targetIndex and the activity are static, so all grids share them, and both indices are reset
 * when a grid is built for a different activity.
 */
package com.lordalia.xiaoy.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.ui.EmulatorCategoryActivity;
import com.lordalia.xiaoy.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * grid focus layout
 */
public abstract class GridFocusLayout extends RelativeLayout {

    /**
     * attached
     */
    public boolean attached;

    /**
     * pending
     */
    public boolean pending;

    /**
     * Shared by every grid. The constructor compares it with the new activity to decide whether to
     * reset the shared indices.
     */
    private static Activity currentActivity;

    /**
     * focus probe
     */
    View focusProbe;

    /**
     * animating
     */
    boolean animating;

    /**
     * max shown index
     */
    int maxShownIndex;

    /**
     * index passed to the last detach
     */
    static int focusIndex = -1;

    /**
     * index passed to the last scheduled focus
     */
    static int targetIndex = -1;

    /**
     * item views
     */
    List<? extends View> itemViews;

    /**
     * categoryLocked
     */
    boolean categoryLocked;

    private final ContainerView containerView;

    public GridFocusLayout(Activity activity, ContainerView containerView) {
        super(activity);
        itemViews = new ArrayList();
        categoryLocked = false;
        // Resetting both indices to -1 makes the next sequence use the forward order, because any
        // target of -1 or more counts as forward.
        if (activity != null && !activity.equals(currentActivity)) {
            focusIndex = -1;
            targetIndex = -1;
        }
        if (containerView == null) {
            throw new NullPointerException();
        }
        currentActivity = activity;
        this.containerView = containerView;
        if (this.containerView == null) {
            Logger2.logError("XYGrideLayout.init containerView is null");
            return;
        }
        RelativeLayout container = this.containerView.getContainer();
        // Makes a 20 by 20 probe centred in the container.
        LayoutParams params = new LayoutParams(20, 20);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (focusProbe == null) {
            // Every focus direction points at the probe's own id, so arrow keys do not move focus
            // off it while it holds focus.
            focusProbe = new View(currentActivity);
            focusProbe.setId(R.id.moveItemView);
            focusProbe.setNextFocusUpId(R.id.moveItemView);
            focusProbe.setNextFocusDownId(R.id.moveItemView);
            focusProbe.setNextFocusLeftId(R.id.moveItemView);
            focusProbe.setNextFocusRightId(R.id.moveItemView);
            // It stays unfocusable until detach needs a place to park focus.
            focusProbe.setFocusable(false);
            // When the probe gains focus, GridFocusListener makes it unfocusable again two seconds
            // later.
            focusProbe.setOnFocusChangeListener(new GridFocusListener(this));
            if (container == null) {
                Logger2.logError("XYGrideLayout.init getContainerView() is null!");
            } else {
                container.addView(focusProbe, params);
            }
        } else if (container != null && (focusProbe.getParent() == null || !focusProbe.getParent().equals(container))) {
            if (focusProbe.getParent() != null) {
                ((RelativeLayout) focusProbe.getParent()).removeView(focusProbe);
            }
            container.addView(focusProbe, params);
        }
    }

    /**
     * Fades in the item at the given step of the display order, then schedules the next step.
     */
    static void showItemAt(GridFocusLayout grid, int[] order, int step) {
        // The chain stops when detach has cleared animating, when the order runs out, or at an
        // index beyond the item list. For example, with 8 items the order {0,1,2,3,4,9,...} stops
        // at step 5, whose entry is 9.
        if (grid.animating && step < order.length && order[step] < grid.itemViews.size()) {
            int delay;
            // Only items already requested through getItemView, up to maxShownIndex, fade in.
            // Later items are skipped with no delay, so the chain moves straight to the next step.
            if (order[step] <= grid.maxShownIndex) {
                AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(300);
                grid.itemViews.get(order[step]).startAnimation(anim);
                grid.itemViews.get(order[step]).setVisibility(View.VISIBLE);
                // A 20 ms gap between visible items staggers their 300 ms fades.
                delay = 20;
            } else {
                delay = 0;
            }
            // GridStepTask calls back into this method with step + 1.
            XYApp.getInstance().mainHandler.postDelayed(new GridStepTask(grid, order, step), delay);
        }
    }

    /**
     * is Focus Allowed
     *
     * @return boolean
     */
    boolean isFocusAllowed() {
        // Items may take focus only while the container's focus target is unfocused and the
        // category activity has not reported its content ready.
        return !isContainerFocused() && !categoryLocked;
    }

    /**
     * Makes the focus probe unfocusable again.
     *
     * @return true if the probe exists and the container is not focused
     */
    static boolean releaseFocusProbe(GridFocusLayout grid) {
        boolean released = false;
        if (grid.focusProbe != null) {
            grid.focusProbe.setFocusable(false);
            if (!grid.isContainerFocused()) {
                released = true;
            }
        }
        return released;
    }

    /**
     * is container focused
     *
     * @return boolean
     */
    boolean isContainerFocused() {
        View focusTarget = containerView.getFocusTarget();
        // Expects the container to supply a non-null focus target.
        return focusTarget.isFocused();
    }


    public void setItemViews(List<? extends View> itemViews) {
        this.itemViews = itemViews;
    }

    public View getItemView(int index) {
        // Requesting an item widens maxShownIndex, which decides which items showItemAt fades in.
        if (index > maxShownIndex) {
            maxShownIndex = index;
        }
        return itemViews.get(index);
    }

    /**
     * whether the eight-item display order is used
     *
     * @return boolean
     */
    public boolean isReversedOrder() {
        // Returning true switches GridFocusSequenceTask to its 8-entry orders.
        return false;
    }

    /**
     * attach view
     */
    public final void attach() {
        attached = true;
        if (pending) {
            pending = false;
            // Replays the last request, kept in the shared targetIndex.
            scheduleFocus(targetIndex);
        }
    }

    /**
     * schedule showing the items and focusing the first one
     *
     * @param i target view index
     */
    public final void scheduleFocus(int i) {
        if (currentActivity instanceof EmulatorCategoryActivity) {
            // Refreshed on each call. While it is true, the sequence fades items in without moving
            // focus.
            categoryLocked = ((EmulatorCategoryActivity) currentActivity).isContentReady();
        }
        targetIndex = i;
        // A request made while a sequence runs or before attach is only remembered. A later attach
        // replays it.
        if (animating || !attached) {
            pending = true;
            return;
        }
        animating = true;
        // The sequence runs 10 ms later on the main handler, not inside this call.
        XYApp.getInstance().mainHandler.postDelayed(new GridFocusSequenceTask(this), 10);
    }

    /**
     * decrement max shown index
     */
    public final void decrementMaxShownIndex() {
        // Never goes below 0.
        if (maxShownIndex > 0) {
            maxShownIndex--;
        }
    }

    /**
     * stop the item animation, park focus on the probe and hide the items
     *
     * @param i target view index
     */
    public final void detach(int i) {
        if (attached) {
            if (currentActivity instanceof EmulatorCategoryActivity) {
                categoryLocked = ((EmulatorCategoryActivity) currentActivity).isContentReady();
            }
            // The next sequence compares this with targetIndex to choose a forward or backward
            // order.
            focusIndex = i;
            if (animating) {
                animating = false;
                // Focus is parked on the probe before the items are hidden, so it keeps a place to
                // rest.
                if (isFocusAllowed() && focusProbe != null) {
                    focusProbe.setFocusable(true);
                    focusProbe.requestFocus();
                }
                // If the activity is gone or finishing, the items are left as they are, and the
                // probe and the shared activity are dropped instead.
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    for (int i2 = 0; i2 < itemViews.size(); i2++) {
                        itemViews.get(i2).clearAnimation();
                        itemViews.get(i2).setVisibility(View.GONE);
                    }
                    return;
                }
                focusProbe = null;
                currentActivity = null;
            }
        }
    }
}
