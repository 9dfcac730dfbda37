package com.lordalia.widget;

/**
 * Scroll phases a listener can be told about. The constants have no explicit values, so their
 * declaration order fixes each ordinal().
 */
public enum ScrollState {
	/**
	 * Indicates that the list is in an idle, settled state. No new content is being loaded into the list.
	 */
	SCROLL_STATE_IDLE,

	/**
	 * The list is being dragged by the user.
	 */
	SCROLL_STATE_TOUCH_SCROLL,

	/**
	 * The user had previously been scrolling using touch and had performed a fling.
	 */
	SCROLL_STATE_FLING
}
