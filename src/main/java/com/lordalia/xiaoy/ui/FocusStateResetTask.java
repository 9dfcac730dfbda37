/*
 * Runnable, posted 50 ms after each FocusAnimator focus event, that settles the state. A CHANGE is
 * dropped silently, while an unmatched loss (OUT_LAY) calls onFocusLost with the last unfocused
 * view. Any state other than NO is reset to NO, and the stored view is cleared.
 */
package com.lordalia.xiaoy.ui;

final class FocusStateResetTask implements Runnable {
	private FocusAnimator owner;

	FocusStateResetTask(FocusAnimator owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.focusState == BaseActivity.FocusTyped.CHANGE) {
			this.owner.focusState = BaseActivity.FocusTyped.NO;
			this.owner.lastUnfocusedView = null;
		} else if (this.owner.focusState != BaseActivity.FocusTyped.NO) {

			if ((this.owner.focusState == BaseActivity.FocusTyped.OUT_LAY) && (this.owner.callback != null)) {
				this.owner.callback.onFocusLost(this.owner.lastUnfocusedView);
			}
			this.owner.focusState = BaseActivity.FocusTyped.NO;
			this.owner.lastUnfocusedView = null;
		}
	}

}
