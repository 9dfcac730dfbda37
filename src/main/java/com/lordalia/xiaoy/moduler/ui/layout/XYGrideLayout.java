/*
 * Abstract RelativeLayout base that, during construction, tries to place a 20x20 non-focusable
 * view in the center of a container obtained from a ContainerProvider. Without a provider it logs
 * and does nothing. The first successful run creates the view and adds it to the container; later
 * runs move that same view under the current container if it lives elsewhere. setItemViews stores
 * the item views.
 */
package com.lordalia.xiaoy.moduler.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public abstract class XYGrideLayout extends RelativeLayout {
    private static int spacingX = -1;
    private static int spacingY = -1;


    private Activity activity;

    private View focusView;

    /**
     * Starts empty and is replaced by whatever list setItemViews passes in.
     */
    private List<? extends View> itemViews = new ArrayList<>();
    private int focusedIndex = -1;
    private boolean initialized = false;

    private final ContainerProvider containerProvider = null;

    public XYGrideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFocusView();
    }

    private void initFocusView() {
        if (containerProvider == null) {
            DebugLog.info("XYGrideLayout.init containerView is null");
            return;
        }
        // Host for the focus view; it can be null, which the branches below check.
        RelativeLayout containerView = containerProvider.getContainerView2();
        LayoutParams flp = new LayoutParams(20, 20);
        flp.addRule(CENTER_IN_PARENT);


        // First run builds the view; later runs only reattach the existing one.
        if (focusView == null) {
            focusView = new View(activity);
            // 0xf00010 serves as both the view's id and all four next-focus targets, so
            // directional focus moves from this view resolve back to itself.
            focusView.setId(0xf00010);
            focusView.setNextFocusUpId(0xf00010);
            focusView.setNextFocusDownId(0xf00010);
            focusView.setNextFocusLeftId(0xf00010);
            focusView.setNextFocusRightId(0xf00010);
            focusView.setFocusable(false);
            focusView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // If the view does take focus, focusability is turned off again 2000 ms later
                    // on the application handler.
                    if (hasFocus) {
                        XiaoYApplication.get().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (focusView != null)
                                    focusView.setFocusable(false);
                            }
                        }, 2000);
                    }
                }
            });
            if (containerView == null) {
                DebugLog.info("XYGrideLayout.init getContainerView() is null!");
            } else
                containerView.addView(focusView, flp);
        } else {
            if (containerView == null)
                return;
            // Already inside this container, so there is nothing to move.
            if (focusView.getParent() != null && focusView.getParent().equals(containerView))
                return;
            // A view that still has a parent cannot be added to another one, so it is detached
            // first; the cast assumes that parent is a RelativeLayout.
            if (focusView.getParent() != null) {
                ((RelativeLayout) focusView.getParent()).removeView(focusView);
            }
            containerView.addView(focusView, flp);
        }
    }


    public void setItemViews(List<? extends View> views) {
        // Keeps the caller's list object rather than a copy.
        itemViews = views;
    }

    /**
     * Supplies the RelativeLayout that will hold the focus view.
     */
    public interface ContainerProvider {
        RelativeLayout getContainerView2();
    }
}
