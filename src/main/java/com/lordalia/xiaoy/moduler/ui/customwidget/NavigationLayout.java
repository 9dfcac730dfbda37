/*
 * A container that takes over left and right focus movement. focusSearch refuses both directions,
 * and dispatchKeyEvent moves focus between its direct children itself when a left or right D-pad
 * key is released.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.data.utils.DebugLog;

public class NavigationLayout extends RelativeLayout {

    public NavigationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(View focused, int direction) {

        // Returning null stops the default search, so left and right moves happen only through
        // dispatchKeyEvent.
        if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
            return null;
        }

        return super.focusSearch(focused, direction);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Held-key repeats go straight to the default dispatch, so keeping a key down never moves
        // focus through this code.
        if (event.getRepeatCount() > 0) {
            return super.dispatchKeyEvent(event);
        }

        // Focus moves on key release (ACTION_UP), not on key press.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            DebugLog.debug("dispatchKeyEvent--Navigation--->" + event.getKeyCode());

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                View focused = getFocusedChild();
                // Only a direct child of this layout is used as the starting point for
                // FocusFinder.
                if(focused != null && focused.getParent() == this)
                {
                    View next = FocusFinder.getInstance().findNextFocus(this,
                            focused, View.FOCUS_LEFT);
                    if(next != null)
                    {
                        next.requestFocus();
                    }
                }
            }
            else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
                View focused = getFocusedChild();
                if(focused != null && focused.getParent() == this)
                {
                    View next = FocusFinder.getInstance().findNextFocus(this,
                            focused, View.FOCUS_RIGHT);
                    if(next != null)
                    {
                        next.requestFocus();
                    }
                }
            }
        }

        // The event is still dispatched normally after focus has been moved.
        return super.dispatchKeyEvent(event);
    }
}
