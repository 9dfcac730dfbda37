package com.lordalia.xiaoy.view;

/**
 * A list or grid of T items that a screen hands the focus to (a View answers both calls).
 */
public interface FocusRequester<T> {
	boolean isFocusable();

	boolean requestFocus();
}
