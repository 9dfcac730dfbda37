/*
 * Container for the recommendation tiles that takes over left and right focus moves from the
 * framework. focusSearch reports no target for horizontal directions, so the default arrow
 * handling does not move focus. dispatchKeyEvent then moves focus to the nearest child in that
 * direction when a left or right key is released. Up and down still use the normal search.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.utils.AppLog;

/**
 * 
 * 推荐位Layout 子View的焦点选择策略
 *
 */
public class NavigationLayout extends RelativeLayout {

	public NavigationLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NavigationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NavigationLayout(Context context) {
		super(context);
	}

	@Override
	public View focusSearch(View focused, int direction) {
		// Returning null here stops horizontal focus searches from children at this layout.
		if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
			return null;
		} else {
			return super.focusSearch(focused, direction);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Repeats and key-down events pass straight through, so a held or pressed arrow moves
		// nothing here; moves happen only on the first release.
		if (event.getRepeatCount() > 0) {
			return super.dispatchKeyEvent( event);
		} else if (event.getAction() != KeyEvent.ACTION_UP) {
			return super.dispatchKeyEvent( event);
		} else {
			AppLog.debug("dispatchKeyEvent--Navigation--->" + event.getKeyCode());
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
				View focused = getFocusedChild();
				// Searches from the focused direct child within this layout only; if nothing lies
				// in that direction, focus stays put.
				if (focused != null && focused.getParent() == this) {
					View next = FocusFinder.getInstance().findNextFocus(this,focused, View.FOCUS_LEFT);
					if (next != null) {
						next.requestFocus();
					}
				}
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
				View focused = getFocusedChild();
				if (focused != null && focused.getParent() == this) {
					View next = FocusFinder.getInstance().findNextFocus(this,focused, View.FOCUS_RIGHT);
					if (next != null) {
						next.requestFocus();
					}
				}
			}
		}
		// The event still reaches the normal dispatch after any manual focus move.
		return super.dispatchKeyEvent(event);
	}

}
