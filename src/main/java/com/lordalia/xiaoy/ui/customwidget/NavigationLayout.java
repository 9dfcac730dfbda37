/*
 * Row container that takes over left and right focus moves for D-pad keys. focusSearch returns no
 * target for either horizontal direction, so normal navigation stops there, and dispatchKeyEvent
 * moves focus itself on key release using FocusFinder within this layout. Every event still goes
 * on to normal dispatch afterward.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.data.utils.MLog;

public class NavigationLayout extends RelativeLayout {
    public NavigationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationLayout(Context context) {
        super(context);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (direction == View.FOCUS_LEFT
                || direction == View.FOCUS_RIGHT)
            return null;
        else
            return super.focusSearch(focused, direction);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Repeated key-downs from a held key go straight to normal dispatch without any manual
        // move.
        if (event.getRepeatCount() > 0)
            return super.dispatchKeyEvent(event);
        else if (event.getAction() == KeyEvent.ACTION_UP) {
            MLog.d("dispatchKeyEvent--Navigation--->" + event.getKeyCode());
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                View focusView = getFocusedChild();
                // Moves only when the focused view is a direct child; at the row's edge
                // FocusFinder finds nothing and focus stays.
                if (focusView != null && focusView.getParent() == this) {
                    View nextView = FocusFinder.getInstance().findNextFocus(NavigationLayout.this, focusView, FOCUS_LEFT);
                    if (nextView != null)
                        nextView.requestFocus();
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                View focusView = getFocusedChild();
                if (focusView != null && focusView.getParent() == this) {
                    View nextView = FocusFinder.getInstance().findNextFocus(NavigationLayout.this, focusView, FOCUS_RIGHT);
                    if (nextView != null)
                        nextView.requestFocus();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
