/*
 * Runnable, run 50 ms after a focus event, that turns the settled state of
 * EmulatorFocusChangeListener into the activity's dataReady flag and resets the state to NO.
 */
package com.lordalia.xiaoy.ui;

final class EmulatorFocusResetTask implements Runnable {
	private EmulatorFocusChangeListener owner;

	EmulatorFocusResetTask(EmulatorFocusChangeListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.focusState == BaseActivity.FocusTyped.IN_LAY) {
			// Focus entered the group from outside, so data is marked ready. Leaving clears the
			// flag, and a move within the group leaves it as it is.
			owner.activity.dataReady = true;
		} else {
			if (owner.focusState == BaseActivity.FocusTyped.NO) {
				return;
			}
			if (owner.focusState == BaseActivity.FocusTyped.OUT_LAY) {
				owner.activity.dataReady = false;
			}
			//不需要另外处理CHANGE
		}
		owner.focusState = BaseActivity.FocusTyped.NO;
	}

}
