/*
 * Reveals and hides a fixed set of item views one step at a time as fragments change. It keeps a
 * 20-pixel placeholder view in the container to hold focus while the items are hidden. A subclass
 * supplies the views with setItemViews and marks which may appear through getItemView and
 * hideAView; prepared, startShowViews and hideViews then drive the show and hide cycle. Showing
 * waits until the layout is prepared, and a request made earlier is replayed from prepared().
 * Static fragment indexes, shared by all instances, record the last shown and hidden positions,
 * and comparing them picks whether the reveal starts at the first or the last item; they reset
 * when a layout is built for a different Activity.
 */
package com.lordalia.xiaoy.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class XYGrideLayout extends RelativeLayout {
    /**
     * Shared by every instance: the fragment indexes last recorded by hideViews and
     * startShowViews, compared to pick the reveal direction; -1 until set.
     */
    private static int hideFragmentIndex = -1;
    private static int showFragmentIndex = -1;
    /**
     * Held weakly so this static field does not keep an old Activity alive; the constructor
     * compares against it to reset both indexes when the Activity changes.
     */
    private static WeakReference<Activity> lastActivity;

    private static final int FOCUS_VEIW_ID = 15728656;

    private Activity mActivity;
    private List<? extends View> itemViews = new ArrayList<>();
    /**
     * Highest item index allowed to be shown; getItemView raises it, hideAView lowers it, and -1
     * means no item qualifies.
     */
    private int maxIndex = -1;
    private View focusView;

    /**
     * canShow records a show request made while unprepared or already shown; prepared gates both
     * showing and hiding; isShow is true from the start of a reveal until hideViews, and clearing
     * it stops a running showItem chain.
     */
    private boolean canShow;
    private boolean prepared;
    private boolean isShow;

    private boolean tabViewFocused = false;

    private final XYGrideContainerView containerView;

    protected boolean isEmulatorLayout() {
        return false;
    }

    /**
     * Inflation constructor: containerView stays null, so init only logs and adds no placeholder.
     */
    public XYGrideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.containerView = null;
        init();
    }

    public XYGrideLayout(Activity context, XYGrideContainerView containerView) {
        super(context);
        // The shared indexes are reset only for a new Activity, so layouts in the same Activity
        // keep comparing against each other's last show and hide.
        if (context != null && (lastActivity == null || !context.equals(lastActivity.get()))) {
            hideFragmentIndex = -1;
            showFragmentIndex = -1;
        }
        lastActivity = new WeakReference<Activity>(context);
        // By the time this throws for a null container, the static Activity and index state has
        // already been updated.
        if (null == containerView) {
            throw new NullPointerException();
        }
        this.mActivity = context;
        this.containerView = containerView;
        init();
    }

    private void init() {
        if (containerView == null) {
            MLog.e("XYGrideLayout.init containerView is null");
            return;
        }
        RelativeLayout containerLayout = containerView.getContainerView();

        // The placeholder is 20 by 20 pixels and centred in the container.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(20, 20);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (focusView == null) {
            focusView = new View(mActivity);
            focusView.setId(FOCUS_VEIW_ID);
            // Pointing every direction back at its own id keeps D-pad navigation on the
            // placeholder while it holds focus.
            focusView.setNextFocusUpId(FOCUS_VEIW_ID);
            focusView.setNextFocusDownId(FOCUS_VEIW_ID);
            focusView.setNextFocusLeftId(FOCUS_VEIW_ID);
            focusView.setNextFocusRightId(FOCUS_VEIW_ID);
            // Not focusable by default; onHideView turns focusability on, and this listener turns
            // it off again 2000 ms after the view gains focus.
            focusView.setFocusable(false);
            focusView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        XiaoYApplication.get().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (focusView != null) {
                                    focusView.setFocusable(false);
                                }
                            }
                        }, 2000);
                    }
                }
            });
            if (containerLayout == null) {
                MLog.e("XYGrideLayout.init getContainerView() is null!");
            } else {
                containerLayout.addView(focusView, layoutParams);
            }
        } else {
            if (containerLayout != null && (focusView.getParent() == null ||
                    (focusView.getParent() != null && !focusView.getParent().equals(containerLayout)))) {
                if (focusView.getParent() != null) {
                    ((RelativeLayout) focusView.getParent()).removeView(focusView);
                }
                containerLayout.addView(focusView, layoutParams);
            }
        }
    }

    /**
     * Marks the layout ready and replays a deferred show, using the last shared showFragmentIndex.
     */
    public void prepared() {
        this.prepared = true;
        if (canShow) {
            startShowViews(showFragmentIndex);
        }
    }

    /**
     * Setting canShow makes the next prepared() call show the views again.
     */
    public void unPrepared() {
        this.prepared = false;
        canShow = true;
    }

    public void startShowViews(final int fragmentIndex) {
        // A request made while unprepared is remembered in canShow and replayed by prepared(); a
        // call made while already shown also only sets canShow.
        if (isShow || !prepared) {
            canShow = true;
            return;
        }
        MLog.d("XYGrideLayout.startShowViews fragmentIndex=" + fragmentIndex);
        // Kept in the shared field so that a later show in any instance compares against it.
        showFragmentIndex = fragmentIndex;

        isShow = true;
        // The reveal runs 10 ms later on the application handler.
        XiaoYApplication.get().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // While the pager control or tab view holds focus, items appear in forward order
                // and focus is left where it is.
                if (isPagerControlFocused() || tabViewFocused) {
                    int[] indexArray;
                    if (isEmulatorLayout()) {
                        indexArray = new int[]{0, 1, 2, 3, 7, 6, 5, 4};
                    } else {
                        indexArray = new int[]{0, 1, 2, 3, 4, 9, 8, 7, 6, 5};
                    }
                    showItem(indexArray, 0);
                } else {
                    MLog.d("XYGrideLayout.startShowViews showIndex=" + showFragmentIndex + " hideIndex=" + hideFragmentIndex);
                    int[] indexArray;
                    // A show index equal to or above the last hidden index counts as moving
                    // forward. Example: hiding at 2 and then showing at 1 gives the order
                    // 9,8,7,6,5,0,1,2,3,4 (or 7,6,5,4,0,1,2,3 in the emulator layout), and focus
                    // goes to item 9.
                    if (showFragmentIndex >= hideFragmentIndex) {
                        if (isEmulatorLayout()) {
                            indexArray = new int[]{0, 1, 2, 3, 7, 6, 5, 4};
                        } else {
                            indexArray = new int[]{0, 1, 2, 3, 4, 9, 8, 7, 6, 5};
                        }
                    } else {
                        if (isEmulatorLayout()) {
                            indexArray = new int[]{7, 6, 5, 4, 0, 1, 2, 3};
                        } else {
                            indexArray = new int[]{9, 8, 7, 6, 5, 0, 1, 2, 3, 4};
                        }
                    }
                    showItem(indexArray, 0);
                    if (canRequestFocus() && indexArray[0] < itemViews.size()) {
                        // indexArray[0] may be 9 or 7; focus is requested only when itemViews
                        // holds that entry.
                        itemViews.get(indexArray[0]).requestFocus();
                        MLog.d("focus--XYGrideLayout.startShowViews canRequestFocus=" + itemViews.get(indexArray[0]).isFocused() + " index=" + showFragmentIndex);
                    }
                    // Turns the placeholder non-focusable now that a real item may hold focus.
                    onShowView();
                }
            }
        }, 10);
    }

    /**
     * Reveals one entry per step, 20 ms apart. Entries above maxIndex or not below
     * itemViews.size() are skipped with no delay. The chain stops once isShow is false or the
     * order is used up. For example, with 7 views the order 0,1,2,3,4,9,... skips 9, 8 and 7 and
     * still shows 6 and 5.
     */
    private void showItem(final int[] orderArray, final int index) {
        if (isShow && index < orderArray.length) {
            int time = 20;
            if (orderArray[index] <= maxIndex && orderArray[index] < itemViews.size()) {
                MLog.d("showItem---->" + index);
                itemViews.get(orderArray[index]).setVisibility(VISIBLE);
            } else {
                time = 0;
            }
            XiaoYApplication.get().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showItem(orderArray, index + 1);
                }
            }, time);
        }
    }

    /**
     * The hide index is recorded even when the views are not shown, so the next startShowViews
     * still sees the direction.
     */
    public void hideViews(int fragmentIndex) {
        if (!prepared) {
            return;
        }
        MLog.d("XYGrideLayout.hideViews fragmentIndex=" + fragmentIndex);
        hideFragmentIndex = fragmentIndex;
        if (!isShow) {
            return;
        }
        // Clearing isShow stops any showItem chain that is still running.
        isShow = false;

        // Focus is moved to the placeholder before the items become GONE.
        onHideView();
        // For a finishing or missing Activity, the references are released and the items are left
        // as they are.
        if (mActivity == null || mActivity.isFinishing()) {
            destoryViews();
            return;
        }
        // clearAnimation stops any running animation before the item is hidden.
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).clearAnimation();
            itemViews.get(i).setVisibility(GONE);
        }
    }

    /**
     * Stores the given list object itself; showItem and hideViews read it directly.
     */
    public void setItemViews(List<? extends View> itemViews) {
        this.itemViews = itemViews;
    }

    /**
     * Raises maxIndex to the requested index, so showItem may reveal every view up to it; for
     * example, calls with 0, 1 and 4 make items 0 to 4 eligible.
     */
    public View getItemView(int index) {
        if (index > maxIndex)
            maxIndex = index;
        return this.itemViews.get(index);
    }

    /**
     * Lowers maxIndex by one but not below 0: 3 becomes 2, and 0 stays 0, so item 0 stays
     * eligible.
     */
    public void hideAView() {
        if (maxIndex > 0)
            maxIndex--;
    }

    /**
     * Drops the references to the placeholder and the Activity held by this layout.
     */
    private void destoryViews() {
        focusView = null;
        mActivity = null;
    }

    /**
     * 当调用隐藏当前显示列表时，重新设置焦点。
     */
    private boolean onHideView() {
        if (canRequestFocus()) {
            if (focusView != null) {
                // The placeholder is made focusable only now, so that requestFocus can succeed;
                // the focus listener turns this off again 2000 ms later.
                focusView.setFocusable(true);
                focusView.requestFocus();
                MLog.d("focus--XYGrideLayout.onHideView focusView.focus=" + focusView.isFocused() + " index=" + hideFragmentIndex);
                return true;
            }
        }
        return false;
    }

    /**
     * 当调用显示当前列表时，取消占位焦点。
     */
    private boolean onShowView() {
        if (focusView != null) {
            focusView.setFocusable(false);
            MLog.d("focus--XYGrideLayout.onShowView focusView.focus=" + focusView.isFocused());
            if (isPagerControlFocused()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * True only when neither the pager control nor the tab view holds focus; every focus move in
     * this class checks it.
     */
    private boolean canRequestFocus() {
        return !isPagerControlFocused() && !tabViewFocused;
    }

    /**
     * Reads containerView on each call, so it needs a non-null container.
     */
    private boolean isPagerControlFocused() {
        return containerView.getPagerControlView().isFocused();
    }


    /**
     * Supplied by the host: getContainerView receives the placeholder, and the focus state of
     * getPagerControlView decides whether this layout moves focus.
     */
    public static interface XYGrideContainerView {
        public RelativeLayout getContainerView();

        public View getPagerControlView();
    }

}
