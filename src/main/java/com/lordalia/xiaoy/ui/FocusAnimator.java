/*
 * Focus listener that can scale views up on focus and back down on loss, and that detects whether
 * focus left a group of views or only moved inside it. Each change goes first to the
 * FocusCallback. Then, for ScaleAnimation, one shared grow or shrink animation is restarted on the
 * view, and FocusAnimationEndListener clears leftover animations on the other views. The
 * focusState machine and a FocusStateResetTask posted 50 ms later report onFocusLost for a loss
 * that starts from NO and is not followed by a gain before the reset runs.
 */
package com.lordalia.xiaoy.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.ui.grid.ContentLayout;
import com.lordalia.xiaoy.ui.grid.HideViewTask;

import java.util.ArrayList;
import java.util.List;

public final class FocusAnimator implements View.OnFocusChangeListener {
	BaseActivity.FocusTyped focusState;
	FocusCallback callback;
	/**
	 * Holds every view seen while scaling is on, without duplicates; FocusAnimationEndListener
	 * walks this list.
	 */
	List<View> animatingViews;
	View root;
	Animation focusInAnimation;
	Animation focusOutAnimation;
	View focusedView;
	/**
	 * Kept so that FocusStateResetTask can pass it to onFocusLost.
	 */
	View lastUnfocusedView;
	private BaseActivity.AnimationType animationType;
	private BaseActivity activity;

	public FocusAnimator(BaseActivity activity, View root, FocusCallback callback, BaseActivity.AnimationType type) {
		this.activity = activity;
		this.animatingViews = new ArrayList();
		this.focusState = BaseActivity.FocusTyped.NO;
		this.root = root;
		this.callback = callback;
		this.animationType = type;
		// For other types both animations stay null, and every later use is guarded by the same
		// type check.
		if (type == BaseActivity.AnimationType.ScaleAnimation) {
			FocusAnimationEndListener endListener = new FocusAnimationEndListener(this);
			// Pivot type 1 is relative to self, and 0.5 is the centre, so the view grows about its
			// centre. With a scaleFactor of 1.1 it ends at 110% size, which fillAfter keeps.
			this.focusInAnimation = new ScaleAnimation(1.0F, this.activity.scaleFactor, 1.0F, this.activity.scaleFactor, 
					1, 0.5F, 1, 0.5F);

			this.focusInAnimation.setDuration(this.activity.animDuration);
			this.focusInAnimation.setFillAfter(true);
			this.focusInAnimation.setFillEnabled(true);
			this.focusInAnimation.setAnimationListener(endListener);
			this.focusOutAnimation = new ScaleAnimation(this.activity.scaleFactor, 1.0F, this.activity.scaleFactor, 
					1.0F, 1, 0.5F, 1, 0.5F);

			this.focusOutAnimation.setDuration(this.activity.animDuration);
			this.focusOutAnimation.setFillAfter(true);
			this.focusOutAnimation.setFillEnabled(true);
			this.focusOutAnimation.setAnimationListener(endListener);
		}

	}

	@SuppressLint({ "NewApi" })
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (this.callback != null) {
			this.callback.onFocusChanged(view, hasFocus);
		}

		if (this.animationType == BaseActivity.AnimationType.ScaleAnimation && !this.animatingViews.contains(view)) {
			this.animatingViews.add(view);
		}

		if (hasFocus) {
			if (this.animationType == BaseActivity.AnimationType.ScaleAnimation) {
				// One animation object is shared by all views, so it is cancelled and the view's
				// old animation is cleared before it restarts here.
				this.focusInAnimation.cancel();
				view.clearAnimation();
				this.focusedView = view;
				if (view instanceof ContentLayout) {
					// A ContentLayout's highlight view is shown at once on gain; on loss, a
					// HideViewTask is posted for it 50 ms later.
					View overlayView = ((ContentLayout) view).getHighlightView();
					if (overlayView.getVisibility() != View.VISIBLE) {
						overlayView.setVisibility(View.VISIBLE);
					}
				}

				BaseActivity currentActivity = this.activity;
				view.startAnimation(this.focusInAnimation);
				this.focusInAnimation.start();
				this.focusInAnimation.startNow();
			}
		} else {
			// Recorded even without scaling, because the focus-lost report needs it.
			this.lastUnfocusedView = view;
			if (this.animationType == BaseActivity.AnimationType.ScaleAnimation) {
				this.focusOutAnimation.cancel();
				view.clearAnimation();
				if (view instanceof ContentLayout) {
					ContentLayout contentLayout = (ContentLayout) view;
					contentLayout.postDelayed(new HideViewTask(contentLayout), 50L);
				}

				view.startAnimation(this.focusOutAnimation);
				this.focusOutAnimation.start();
				this.focusOutAnimation.startNow();
			}
		}

		// A gain from NO means focus entered; a loss from NO means focus may be leaving; a gain
		// after that loss means focus moved between watched views.
		if (hasFocus && this.focusState == BaseActivity.FocusTyped.NO) {
			this.focusState = BaseActivity.FocusTyped.IN_LAY;
		} else if (!hasFocus && this.focusState == BaseActivity.FocusTyped.NO) {
			this.focusState = BaseActivity.FocusTyped.OUT_LAY;
		} else if (hasFocus && this.focusState == BaseActivity.FocusTyped.OUT_LAY) {
			this.focusState = BaseActivity.FocusTyped.CHANGE;
		}

		FocusStateResetTask task = new FocusStateResetTask(this);
		XYApp.getInstance().mainHandler.postDelayed(task, 50L);
	}
}
