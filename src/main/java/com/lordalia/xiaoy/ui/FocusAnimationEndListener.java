/*
 * Animation listener shared by the scale-in and scale-out animations of FocusAnimator. When either
 * ends, every tracked view except the focused one has its animation cleared, which drops the scale
 * it kept.
 */
package com.lordalia.xiaoy.ui;

import android.view.View;
import android.view.animation.Animation;

import java.util.Iterator;

final class FocusAnimationEndListener implements Animation.AnimationListener {
	private FocusAnimator owner;

	FocusAnimationEndListener(FocusAnimator animator) {
		this.owner = animator;
	}

	public final void onAnimationEnd(Animation animation) {
		Iterator i = this.owner.animatingViews.iterator();

		while (i.hasNext()) {
			View view = (View) i.next();
			// The focused view keeps its enlarged fill-after scale.
			if (view != this.owner.focusedView) {
				view.clearAnimation();
			}
		}

	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
