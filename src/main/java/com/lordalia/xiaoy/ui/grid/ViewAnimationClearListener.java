/*
 * Clears the given view's animation when an animation ends, which drops the fill-after transform;
 * CardFocusListener attaches it to the shrink of the ordinary cards.
 */
package com.lordalia.xiaoy.ui.grid;

import android.view.View;
import android.view.animation.Animation;

final class ViewAnimationClearListener implements Animation.AnimationListener {

	private final View view;

	ViewAnimationClearListener(View session) {
		super();
		view = session;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
