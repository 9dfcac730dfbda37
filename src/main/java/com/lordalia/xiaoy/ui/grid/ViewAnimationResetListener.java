/*
 * Clears the given view's animation when an animation ends; CardFocusListener attaches it to the
 * emulator card's shrink. Repeat and start are ignored.
 */
package com.lordalia.xiaoy.ui.grid;

import android.view.View;
import android.view.animation.Animation;

final class ViewAnimationResetListener implements Animation.AnimationListener {

	private final View view;

	ViewAnimationResetListener(View v) {
		this.view = v;
	}

	@Override
	public final void onAnimationEnd(Animation animation ) {
		view.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation amimation ) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
